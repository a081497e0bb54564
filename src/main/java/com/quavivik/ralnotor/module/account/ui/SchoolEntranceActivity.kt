/*
 * Lets a user join a school by entering an auth code and a real name, and drives what happens
 * after the join succeeds or fails. When the code field loses focus, verifyCompany is called to
 * preview the school's name and logo. The enter button calls joinCompany. What follows the join
 * depends on openType: for the account type the page reports the school through
 * AccountListenerManager and stays open, and in that case it is also the registered
 * OperationListener, whose callbacks hide the loading overlay or close the page. The loading
 * overlay's visibility doubles as the busy flag that blocks the back key.
 */
package com.quavivik.ralnotor.module.account.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.quavivik.browser.manager.HJAccountHelper
import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.account.optional.OptionalInfo
import com.quavivik.ralnotor.module.account.AccountListenerManager
import com.quavivik.ralnotor.uikit.AbstractActivity
import app.proto.ActivityNavigator
import app.proto.ActivityRouter
import app.proto.AppConfig2
import app.proto.AsyncTaskRunner
import app.proto.ApiFactory
import io.reactivex.functions.Consumer
import app.proto.DeviceInfo5
import app.proto.UserManager
import app.proto.ApiConfigHolder
import app.proto.InterceptorFactory
import app.proto.OperationListener
import app.proto.PersonalBrowserRouter
import app.proto.RemoteErrorConsumer
import app.proto.ScreenUtils
import app.proto.CompanyService
import app.proto.ToastUtils
import app.proto.addDisposable
import app.proto.filterSingle
import com.bumptech.glide.Glide
import com.quavivik.ralnotor.imageloader.RequestOptionsConfig
import java.util.LinkedHashMap

class SchoolEntranceActivity : AbstractActivity(), View.OnClickListener, OperationListener {

    /**
     * openFrom and openType share the same 0/1 values, and initViews reads them from the intent
     * under these extra keys.
     */
    companion object {
        const val SCHOOL_TYPE_LOGIN = 0 // 从登录页面进入
        const val SCHOOL_TYPE_ACCOUNT = 1 // 从个人中心进入
        const val INTENT_KEY_FROM = "openFrom"
        const val INTENT_KEY_TYPE = "openType"
        const val INTENT_KEY_TOKEN = "token"
    }

    /**
     * Decides which exit path exitPage takes and whether onDestroy clears the shared listeners; it
     * stays at the login value when the extra is absent.
     */
    private var openFrom = SCHOOL_TYPE_LOGIN //入口类型(登录页面/个人中心)
    /**
     * Decides listener registration, the navigation in onSuccess and the branch taken in
     * finishWithInfo.
     */
    private var openType = SCHOOL_TYPE_LOGIN //入口类型
    /**
     * May be null; both requests then pass an empty string to the application interceptor.
     */
    private var token: String? = null //用户token
    private var flag = false

    private lateinit var textEnter: TextView //进入按钮
    private lateinit var loadingContainer: RelativeLayout //loading动画容器
    private lateinit var infoContainer: LinearLayout //学校信息展示容器
    private lateinit var imageAvatar: ImageView //学校头像
    private lateinit var textName: TextView //学校名字

    private lateinit var editAuth: EditText //学校认证码输入框
    private lateinit var editName: EditText //姓名输入框

    private var loading = false //当前学校信息是否已填充

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_school_entrance)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listeners live in the shared AccountListenerManager, so they are left in place when
        // the page was opened from the account center; in that case only exitPage's back path
        // clears the operation listener.
        if (openFrom != SCHOOL_TYPE_ACCOUNT) {
            AccountListenerManager.clearOptionalListener()
            AccountListenerManager.clearOperationListener()
        }
    }

    private fun initViews() {
        openType = intent.getIntExtra(INTENT_KEY_TYPE, SCHOOL_TYPE_LOGIN)
        openFrom = intent.getIntExtra(INTENT_KEY_FROM, SCHOOL_TYPE_LOGIN)
        token = intent.getStringExtra(INTENT_KEY_TOKEN)

        // Registration happens only for the account type, and it makes this activity receive
        // onSuccess, onFailure and onBlock through the manager.
        if (openType == SCHOOL_TYPE_ACCOUNT) {
            AccountListenerManager.setOperationListener(this)
        }

        val imageBack: ImageView = findViewById<ImageView>(R.id.image_school_back)!! //返回按钮
        loadingContainer = findViewById<RelativeLayout>(R.id.relative_loading_container)!!

        editAuth = findViewById<EditText>(R.id.edit_auth)!!
        editName = findViewById<EditText>(R.id.edit_name)!!

        infoContainer = findViewById<LinearLayout>(R.id.linear_school_info_container)!!
        imageAvatar = findViewById<ImageView>(R.id.image_school_avatar)!!
        textName = findViewById<TextView>(R.id.text_school_name)!!

        textEnter = findViewById<TextView>(R.id.text_school_entrance)!!

        imageBack.setOnClickListener(this)
        textEnter.setOnClickListener(this)
        // The overlay takes taps so views beneath it cannot be clicked while loading; onClick has
        // no branch for its id, so those taps do nothing.
        loadingContainer.setOnClickListener(this) //可点击拦截器

        // Verification runs on blur rather than on each keystroke, and an empty field sends no
        // request.
        editAuth.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            //失去焦点且有输入内容 则请求学校信息
            if (!hasFocus && !TextUtils.isEmpty(editAuth.text.toString())) {
                requestSchoolInfo()
            }
        }

        if(ScreenUtils.isEnabled()) {
            ScreenUtils.setStatusBarPadding(this, true)
        }
    }

    /**
     * 网络请求获取学校信息
     */
    private fun requestSchoolInfo() {
        // Without a connection it shows a toast and sends no request, so any earlier preview stays
        // on screen.
        if (!DeviceInfo5.hasAnyNetworkConnection(applicationContext)) {
            ToastUtils.showShortRes(applicationContext, R.string.load_net_error)
            return
        }
        val url: String = AppConfig2.getInstance().getConfig("ct_web_url_v6")
        // Both requests build the same service from the same config key and interceptor pair.
        val interceptors = arrayOf(InterceptorFactory.userAgentInterceptor(),
                ApiConfigHolder.getConfig().createApplicationInterceptorFor(token ?: ""))
        val disposable = ApiFactory.createServiceForUrl(CompanyService::class.java, url, *interceptors)
                .verifyCompany(editAuth.text.toString())
                .filterSingle()
                .subscribe(Consumer { schoolInfo ->
                    loading = true
                    showSchoolInfo(schoolInfo)
                }, object : RemoteErrorConsumer() {
                    override fun showError(code: Int, msg: String?) {
                        loading = false
                        // A failed lookup hides any earlier preview, so a stale school is not
                        // shown next to a bad code.
                        infoContainer.visibility = View.GONE
                        ToastUtils.showShort(this@SchoolEntranceActivity, msg ?: "")
                    }
                })
        disposable.addDisposable(this)
    }

    /**
     * 填充学校信息
     */
    private fun showSchoolInfo(info: OptionalInfo) {
        infoContainer.visibility = View.VISIBLE
        textName.text = info.companyName
        Glide.with(imageAvatar).load(info.logo).apply(RequestOptionsConfig.avatarOptions).into(imageAvatar)
    }


    /**
     * A blocked operation is handled exactly like a failure.
     */
    override fun onBlock(code: Int?, msg: String?) {
        onFailure(code, msg)
    }

    override fun onFailure(code: Int?, msg: String?) {
        // The work touches views, so it is posted through runOnMainThread, and the returned handle
        // is tied to this activity.
        AsyncTaskRunner.runOnMainThread {
            // Hiding the overlay lets onKeyDown accept the back key again.
            loadingContainer.visibility = View.GONE
            // 9999 shows nothing, 9001 shows a fixed string resource, and any other code shows the
            // server message.
            when (code) {
                9999 -> {
                    //不提示
                }
                //切换学校身份失败
                9001 -> {
                    ToastUtils.showShortRes(applicationContext, R.string.school_switch_weak_error)
                }
                else -> {
                    ToastUtils.showShort(applicationContext, msg.toString())
                }
            }
        }.addDisposable(this)
    }

    override fun onSuccess() {
        AsyncTaskRunner.runOnMainThread {
            // Shared account state and web cookies are reset before navigating, so the next page
            // starts without the old session cookies.
            AccountListenerManager.notifyEmpty()
            PersonalBrowserRouter.getInstance().clearCookies(applicationContext)
            HJAccountHelper.handleWebAccountInfoCookie(applicationContext, null)
            // From the account center, a guest (not logged in) is sent to the index and a
            // logged-in user just returns; the login type always goes to the index; any other type
            // does no navigation.
            when (openType) {
                SCHOOL_TYPE_ACCOUNT -> {
                    val loggedIn = UserManager.getInstance().isLoggedIn
                    if (!loggedIn) {
                        //此处为游客，需要跳转至主页
                        ActivityRouter.goIndexActivity(this, 0)
                    }
                }
                SCHOOL_TYPE_LOGIN -> {
                    ActivityRouter.goIndexActivity(this, 0)
                }
            }

            // Result 2 is set only when both openType and openFrom are the account value.
            if(openType == SCHOOL_TYPE_ACCOUNT) {
                if(openFrom == SCHOOL_TYPE_ACCOUNT) {
                    setResult(2)
                }
            }
            finish()
            ActivityNavigator.closeWithAnimation(this)
        }.addDisposable(this)
    }

    private fun submitAuth() {
        val authCode = editAuth.text.toString()
        val realName = editName.text.toString()

        // Checks run in order (auth code, then name, then network); the first failure shows its
        // toast and stops.
        if (TextUtils.isEmpty(authCode)) {
            ToastUtils.showShortRes(applicationContext, R.string.school_auth_null)
            return
        }

        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showShortRes(applicationContext, R.string.school_name_null)
            return
        }

        if (!DeviceInfo5.hasAnyNetworkConnection(applicationContext)) {
            ToastUtils.showShortRes(applicationContext, R.string.load_net_error)
            return
        }

        //添加提交内容 authCode 和 realName
        val params: MutableMap<String, String> = LinkedHashMap()
        params["authCode"] = authCode
        params["realName"] = realName

        // From here the back key is ignored until an error or onFailure hides the overlay again.
        loadingContainer.visibility = View.VISIBLE
        val url: String = AppConfig2.getInstance().getConfig("ct_web_url_v6")
        val interceptors = arrayOf(InterceptorFactory.userAgentInterceptor(),
                ApiConfigHolder.getConfig().createApplicationInterceptorFor(token ?: ""))
        val disposable = ApiFactory.createServiceForUrl(CompanyService::class.java, url, *interceptors)
                .joinCompany(params)
                .filterSingle()
                .subscribe(Consumer { schoolInfo ->
                    finishWithInfo(schoolInfo)
                }, object : RemoteErrorConsumer() {
                    override fun showError(code: Int, msg: String?) {
                        // Only the error path hides the overlay here; success leaves it shown for
                        // finishWithInfo and the listener callbacks.
                        loadingContainer.visibility = View.GONE
                        ToastUtils.showShort(this@SchoolEntranceActivity, msg ?: "")
                    }
                })
        disposable.addDisposable(this)
    }

    private fun finishWithInfo(schoolInfo: OptionalInfo) {

        // For the account type the school is dispatched as PAGE_SELECT with 0 and the page stays
        // open behind the overlay; in this code only onFailure hides it and only onSuccess closes
        // the page.
        when (openType) {
            SCHOOL_TYPE_ACCOUNT -> {
                AccountListenerManager.dispatchPageEvent(AccountListenerManager.OptionalType.PAGE_SELECT,
                        0, schoolInfo)
            }
            else -> {
                // Result 3 marks a completed join; since openType is not the account value here,
                // exitPage skips its listener branch.
                setResult(3)
                exitPage()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_school_back -> {
                exitPage()
            }
            R.id.text_school_entrance -> {
                submitAuth()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //加载中时不响应物理按键的返回
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Back always returns true, so the default back handling never runs; for example,
                // after pressing enter the overlay is visible and a back press does nothing.
                if (loadingContainer.visibility == View.GONE) {
                    exitPage()
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 设置返回结果，退出当前activity
     */
    private fun exitPage() {
        // The account type opened from the account center clears the operation listener and sets
        // result 1; opened from login it dispatches PAGE_BACK instead; the login type sets no
        // result and just closes.
        if (openType == SCHOOL_TYPE_ACCOUNT) {
            if (openFrom == SCHOOL_TYPE_ACCOUNT) {
                AccountListenerManager.setOperationListener(null)
                setResult(1)
            } else if (openFrom == SCHOOL_TYPE_LOGIN){
                AccountListenerManager.dispatchPageEvent(AccountListenerManager.OptionalType.PAGE_BACK)
            }
        }

        finish()
        ActivityNavigator.closeWithAnimation(this)
    }

}
