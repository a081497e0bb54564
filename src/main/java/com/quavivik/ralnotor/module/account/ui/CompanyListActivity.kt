/*
 * Shows the companies the user has joined and switches the account's current company when one is
 * tapped. The list comes either from the launching intent (openType 1) or from CompanyService over
 * the network, and updateCompanyList reorders it and adds the extra rows before the adapter
 * redraws. A tap stores the choice in pendingInfo and shows the loading overlay. With openType 1
 * it dispatches a PAGE_SELECT event through AccountListenerManager, where this activity is
 * registered as OperationListener; otherwise it calls switchLogin, whose callback forwards to
 * onSuccess or onFailure. onSuccess commits pendingInfo as the current company, and onFailure
 * drops it.
 */
package com.quavivik.ralnotor.module.account.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.proto.UserManager
import app.proto.ActivityNavigator
import app.proto.ActivityRouter
import app.proto.ApiConfigHolder
import app.proto.AppConfig2
import app.proto.AsyncTaskRunner
import app.proto.PersonalBrowserRouter
import app.proto.AccountDataManager
import app.proto.ApiFactory
import app.proto.CompanyListAdapter
import app.proto.CompanyService
import app.proto.DeviceInfo5
import app.proto.RemoteErrorConsumer
import app.proto.HJActionSessionManager
import app.proto.InterceptorFactory
import app.proto.Logger4
import app.proto.LoginCallback2
import app.proto.OperationListener
import app.proto.OptionalInfoState
import app.proto.ProductRegistry
import app.proto.ToastUtils
import app.proto.addDisposable
import app.proto.filterSingle
import app.proto.isSchool
import com.quavivik.browser.manager.HJAccountHelper
import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.account.optional.OptionalInfo
import com.quavivik.ralnotor.module.account.AccountListenerManager
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.quavivik.ralnotor.widget.LoadingStatusLayout
import com.quavivik.hjaction.client.HJActionSessionStatus

class CompanyListActivity : AbstractActivity(), View.OnClickListener, CompanyListAdapter.OnItemClickListener, OperationListener {

    /**
     * Sent as the application interceptor's token when fetching the list, with null replaced by an
     * empty string, and forwarded to SchoolEntranceActivity.
     */
    private var token: String? = null
    /**
     * 0 means the list is fetched here and the switch goes through switchLogin; 1 means the list
     * comes from the intent and the selection is dispatched as an event.
     */
    private var openType: Int = 0
    /**
     * Only checked in handleBackAction: with openType 1, PAGE_BACK is dispatched only when this is
     * 0.
     */
    private var openFrom: Int = 0

    private lateinit var mImageBack: ImageView
    private lateinit var titleText: TextView
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mLoadingStatusLayout: LoadingStatusLayout
    private lateinit var mLoadingContainer: RelativeLayout
    private var adapter: CompanyListAdapter? = null

    /**
     * Backing list shared with the adapter, so indexes here are adapter positions: index 0 is a
     * placeholder and, for school products, the last index is the entrance row.
     */
    private val companyList = mutableListOf<OptionalInfo>()

    // The company picked for the switch in progress; stored as current only once the switch succeeds.
    private var pendingInfo: OptionalInfo? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_company_list)
        initViews()
    }

    private fun initViews() {
        this.token = intent.getStringExtra("token")
        openType = intent.getIntExtra("openType", 0)
        openFrom = intent.getIntExtra("openFrom", 0)
        // A missing or wrongly typed extra gives null, which leads to the empty view when openType
        // is 1.
        val companyList = intent.getSerializableExtra("companyInfo") as? ArrayList<OptionalInfo>
        if (openType == 1) {
            AccountListenerManager.setOperationListener(this)
        }
        this.mImageBack = findViewById<ImageView>(R.id.image_company_back)!!
        this.titleText = findViewById<TextView>(R.id.text_company_title)!!
        this.mRecyclerView = findViewById<RecyclerView>(R.id.company_recycler_view)!!
        this.mLoadingStatusLayout = findViewById<LoadingStatusLayout>(R.id.company_status_view_layout)!!
        this.mLoadingContainer = findViewById<RelativeLayout>(R.id.relative_loading_container)!!

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter receives this same list instance, so updateCompanyList only needs to mutate
        // it and call notifyDataSetChanged.
        adapter = CompanyListAdapter(this, this.companyList)
        adapter?.itemClickListener = this
        mRecyclerView.adapter = adapter

        mImageBack.setOnClickListener(this)
        mLoadingContainer.setOnClickListener(this)

        mLoadingStatusLayout.setOnRetryListener { v ->
            showLoadingView()
            requestCompanyList()
        }
        // Unlike handleBackAction, this back path dispatches PAGE_BACK whatever openType and
        // openFrom are.
        mLoadingStatusLayout.setOnEmptyViewClickListener(R.id.text_company_back) { v ->
            AccountListenerManager.dispatchPageEvent(AccountListenerManager.OptionalType.PAGE_BACK)
            finish()
            ActivityNavigator.closeActivity(this)
        }

        if (openType == 1) {
            if (companyList != null && companyList.size > 0) {
                updateCompanyList(companyList)
            } else {
                showEmptyView()
            }
        } else {
            showLoadingView()
            requestCompanyList()
        }
    }

    /**
     * Mutates the caller's list. For example, with list [A, B, C] and C's id current, it becomes
     * [C, A, B], and companyList becomes [placeholder, C, A, B] plus one trailing row for school
     * products, giving size 5.
     */
    private fun updateCompanyList(list: java.util.ArrayList<OptionalInfo>) {
        Logger4.d("CompanyListActivity", "list[" + list.size + "]")
        showContentView()
        // the current company goes to the front
        val optionalInfo = list.firstOrNull { it.companyId == AccountDataManager.getInstance().companyIdLong }
        if (optionalInfo != null) {
            list.remove(optionalInfo)
            list.add(0, optionalInfo)
        }
        companyList.clear()
        // leading placeholder item
        companyList.add(OptionalInfo())
        companyList.addAll(list)
        if (ProductRegistry.getProductType().isSchool) {
            // trailing item that opens the school entrance
            companyList.add(OptionalInfo())
        }
        adapter?.notifyDataSetChanged()
    }

    public override fun onDestroy() {
        super.onDestroy()
        AccountListenerManager.clearOptionalListener()
        AccountListenerManager.clearOperationListener()
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.image_company_back) {
            handleBackAction()
        }
    }

    private fun handleBackAction() {
        if (openType == 1) {
            if (openFrom == 0) {
                AccountListenerManager.dispatchPageEvent(AccountListenerManager.OptionalType.PAGE_BACK)
            }
        } else {
            // Leaving with openType 0 starts a login when the action session is not open.
            if (HJActionSessionStatus.SESSION_OPENED != HJActionSessionManager.getInstance().status) {
                UserManager.getInstance().login(application, true, null)
            }
        }
        finish()
        ActivityNavigator.closeActivity(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // While the loading overlay is visible the back key is swallowed and does nothing; it
            // returns true in both cases, so the default back handling never runs.
            if (mLoadingContainer.visibility == View.GONE) {
                handleBackAction()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A blocked operation is handled exactly like a failure.
     */
    override fun onBlock(code: Int?, message: String?) {
        onFailure(code, message)
    }

    override fun onFailure(code: Int?, message: String?) {
        // Cleared right away so a later onSuccess cannot commit a company whose switch failed.
        pendingInfo = null
        val task = AsyncTaskRunner.runOnMainThread {
            mLoadingContainer.visibility = View.GONE
            when (code) {
                // 9999 only hides the overlay, 9001 shows a fixed string, and any other code shows
                // the message, which reads "null" when none was given.
                9999 -> {
                    // do nothing
                }
                9001 -> {
                    ToastUtils.showShortRes(applicationContext, R.string.school_switch_weak_error)
                }
                else -> {
                    ToastUtils.showShort(applicationContext, message.toString())
                }
            }
        }
        task.addDisposable(this)
    }

    override fun onSuccess() {
        // The current company id changes only here, after the switch is reported successful.
        pendingInfo?.let { AccountDataManager.getInstance().setCompanyId(it.companyId) }
        pendingInfo = null
        val task = AsyncTaskRunner.runOnMainThread {
            AccountListenerManager.notifyEmpty()
            PersonalBrowserRouter.getInstance().clearCookies(applicationContext)
            HJAccountHelper.handleWebAccountInfoCookie(applicationContext, null)
            if (openType == 0) {
                ActivityRouter.goIndexActivity(this, 0)
            } else if (openType == 1) {
                val statusManager = UserManager.getInstance()
                // With openType 1 a logged-in user simply returns to the previous screen;
                // otherwise the index screen is opened.
                if (statusManager.isLoggedIn()) {
                } else {
                    ActivityRouter.goIndexActivity(this, 0)
                }
            }
            finish()
            ActivityNavigator.closeActivity(this)
        }
        task.addDisposable(this)
    }

    override fun onItemClick(view: View) {
        // A view whose tag is not an Int yields -1 and is rejected by the range check below.
        val position = getTagPosition(view)
        if (position < 0 || position > companyList.size - 1) {
            Logger4.i("CompanyListActivity", "position: $position")
            return
        }
        // With the size-5 example, position 4 is the school entrance row and opens
        // SchoolEntranceActivity instead of switching.
        if (ProductRegistry.getProductType().isSchool && position == companyList.size - 1) {
            val intent = Intent(this, SchoolEntranceActivity::class.java)
            intent.putExtra("token", token)
            intent.putExtra("openType", openType)
            intent.putExtra("openFrom", 1)
            startActivityForResult(intent, SCHOOL_REQUEST_CODE)
            return
        }
        val info = companyList[position]
        if (!info.isActive) {
            ToastUtils.showShortRes(applicationContext, R.string.school_study_completely)
            return
        }
        val companyId = info.companyId
        // Tapping the company that is already current does nothing and shows no overlay.
        if (companyId == AccountDataManager.getInstance().companyIdLong) {
            return
        }
        val state = OptionalInfoState().apply {
            // The company id is reused as the state's createdTime.
            this.createdTime = info.companyId
            this.optionalInfo = info
        }
        // Set before the dispatch or switchLogin so the callback can find it.
        pendingInfo = info
        mLoadingContainer.visibility = View.VISIBLE
        if (openType == 1) {
            AccountListenerManager.dispatchPageEvent(AccountListenerManager.OptionalType.PAGE_SELECT, position, info)
        } else {
            UserManager.getInstance().switchLogin(application, state, object : LoginCallback2.SimpleLoginCallback() {
                override fun onSuccess() {
                    this@CompanyListActivity.onSuccess()
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    this@CompanyListActivity.onFailure(errorCode, errorMessage)
                }
            })
        }
    }

    /**
     * Result 1 registers this activity again as OperationListener (openType 1 only), 2 closes this
     * screen too, and 3 reloads the list; other results are ignored.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SCHOOL_REQUEST_CODE) {
            when (resultCode) {
                1 -> {
                    if (openType == 1) {
                        AccountListenerManager.setOperationListener(this)
                    }
                }
                2 -> {
                    finish()
                    ActivityNavigator.closeActivity(this)
                }
                3 -> {
                    requestCompanyList()
                }
            }
        }
    }

    private fun getTagPosition(view: View): Int {
        val `object` = view.tag
        return if (`object` is Int) {
            `object` as Int
        } else -1
    }

    private fun requestCompanyList() {
        // Without any network connection the error view shows at once and no request is made;
        // retrying from the error view calls this again.
        if (!DeviceInfo5.hasAnyNetworkConnection(applicationContext)) {
            showErrorView()
            return
        }
        val url = AppConfig2.getInstance().getConfig("ct_web_url_v6")
        val service = ApiFactory.createServiceForUrl(
            CompanyService::class.java, url, InterceptorFactory.userAgentInterceptor(),
            ApiConfigHolder.getConfig().createApplicationInterceptorFor(token ?: ""))
        val disposable = service.getJoinedCompanys().filterSingle().subscribe(
            { if ((it.items?.size ?: 0) == 0) showEmptyView() else updateCompanyList(it.items as ArrayList<OptionalInfo>) },
            object : RemoteErrorConsumer() {
                // Any remote error just switches to the error view, which offers retry.
                override fun showError(errorCode: Int, errorMessage: String?) {
                    this@CompanyListActivity.showErrorView()
                }
            })
        disposable.addDisposable(this)
    }

    private fun showLoadingView() {
        mLoadingStatusLayout.showLoading()
    }

    private fun showContentView() {
        mLoadingStatusLayout.showContent()
    }

    private fun showEmptyView() {
        mLoadingStatusLayout.showEmpty()
    }

    private fun showErrorView() {
        mLoadingStatusLayout.showError()
    }

    companion object {
        /**
         * Used to match the result from SchoolEntranceActivity in onActivityResult.
         */
        const val SCHOOL_REQUEST_CODE = 1001
    }
}
