/*
 * Shows one user's personal space: a collapsible header with that user's card and follow counts,
 * and a paged list of their posts below it. onCreate reads the target id, binds the views and
 * calls loadUserInfo. A successful card load binds the header and then starts loadMessages, which
 * fills HomePageAdapter page by page and chains PATCH requests when a page comes back short. Taps
 * on follow, unfollow, chat, share and the counts go through onClick to the API or to the routers.
 * The paths share userInfo, selfUserId, lastTimeline and the patch accumulator items, and the
 * login listener and the global remark and follow notifications reload or patch the UI until
 * onDestroy removes them.
 */
package com.quavivik.ralnotor.personal.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.proto.UserManager
import app.proto.AccountStateListener
import app.proto.ApiFactory
import app.proto.AppConfig2
import app.proto.HotWordStore
import app.proto.BiEventBuilder
import app.proto.BoxNavigator
import app.proto.GroupScreenNavigator
import io.reactivex.functions.Consumer
import app.proto.DeviceInfo5
import app.proto.DensityUtils
import io.reactivex.disposables.Disposable
import app.proto.ExecutorManager
import app.proto.InvitationObservable
import app.proto.ListenerRegistry4
import app.proto.Logger4
import app.proto.LoginCallback2
import app.proto.MainThreadScheduler
import app.proto.NumberFormats
import app.proto.PersonalService
import app.proto.ProxyFactory
import app.proto.ResultCallback
import app.proto.ScreenUtils
import app.proto.SetChangedObservable
import app.proto.ShareHelper
import app.proto.SingleDataMapper
import app.proto.ToastUtils
import app.proto.addDisposable
import app.proto.loadImage
import com.quavivik.ralnotor.account.notify.ListenerPriority
import com.quavivik.ralnotor.business.person.`object`.PersonFollowCountVo
import com.quavivik.ralnotor.business.tgroup.`object`.UserFollowRelationNotify
import com.quavivik.ralnotor.core.widget.LoadMoreFooterView
import com.quavivik.ralnotor.model.business.MessageVo
import com.quavivik.ralnotor.personal.R
import com.quavivik.ralnotor.personal.ui.adapter.HomePageAdapter
import com.quavivik.ralnotor.personal.vo.AddCancelFollowVO
import com.quavivik.ralnotor.personal.vo.HomePageItem
import com.quavivik.ralnotor.personal.vo.HomePageItemVO
import com.quavivik.ralnotor.personal.vo.UserInfoVO
import com.quavivik.ralnotor.personal.vo.VideoDeletedVO
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.quavivik.ralnotor.widget.BottomItemDialog
import com.quavivik.ralnotor.widget.CircleImageViewV3
import com.quavivik.ralnotor.widget.InterceptSwipeRefreshLayout
import java.util.ArrayList
import java.util.Observable
import java.util.Observer

/**
 * @Description    个人空间页面
 */
class HomePageActivity : AbstractActivity(), Observer, View.OnClickListener {

    /**
     * Intent extra keys used by start and onCreate, plus the request parameter names sent with the
     * follow, delete and message-list calls.
     */
    companion object {
        private const val KEY_TARGET_ID = "targetId"
        private const val KEY_TO_USER_ID = "toUserId"
        private const val KEY_PAGE_SIZE = "pageSize"
        private const val KEY_LAST_TIMELINE = "lastTimeline"
        private const val KEY_MSG_ID = "MsgId"
        private const val KEY_REMARK = "remark"
        private const val KEY_IS_FROM_CHAT = "isFromChat"

        /**
         * Builds the launch intent for one target user. A null or empty remark is stored as an
         * empty string, so the extra is always present.
         */
        fun start(context: Context, targetId: Long, remark: String? = null, isFromChat: Boolean) {
            Intent(context, HomePageActivity::class.java).apply {
                putExtra(KEY_TARGET_ID, targetId)
                putExtra(KEY_REMARK, if (remark.isNullOrEmpty()) "" else remark)
                putExtra(KEY_IS_FROM_CHAT, isFromChat)
            }.also {
                context.startActivity(it)
            }
        }

        // 接口分页加载状态
        enum class RefreshStatus {
            INIT,
            PULL_REFRESH,
            LOAD_MORE,
            PATCH
        }
    }

    /**
     * Sent as pageSize with every message request and also used as the full-page threshold. A
     * response with fewer items while more remain starts PATCH requests.
     */
    private val PAGE_SIZE = 5

    /**
     * Created once per activity instance and shared by the card, follow, unfollow, delete and
     * message calls.
     */
    private val homePageApi = ApiFactory.createServiceWithDefaults(PersonalService::class.java)
    /**
     * Id of the user being viewed. It is 0 until onCreate reads it, and 0 is also the default when
     * the extra is missing, in which case the chat tap stops early.
     */
    private var targetUserId: Long = 0

    // 是否是从消息页面进入
    private var fromChat = false

    // 自己的ID
    private var selfUserId = UserManager.getInstance().currentUid.toLong()

    // 用户信息
    private var userInfo: UserInfoVO? = null

    // 分批补齐一页时累计的动态
    private var items: MutableList<HomePageItem> = ArrayList()

    private lateinit var appBarLayout: AppBarLayout
    private lateinit var tvShare: ImageView
    private lateinit var moreView: ImageView
    private lateinit var navigatorBack: ImageView
    private lateinit var fixHeader: Toolbar
    private lateinit var hiddenToolbar: Toolbar
    private lateinit var userCardLayout: LinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefresh: InterceptSwipeRefreshLayout
    private lateinit var userNotExistLayout: FrameLayout

    // 用户信息
    private lateinit var headerName: TextView
    private lateinit var userIcon: CircleImageViewV3
    private lateinit var userRemarkView: TextView
    private lateinit var userNameView: TextView
    private lateinit var userInfoLayout: LinearLayout

    // 关系
    private lateinit var relationLayout: LinearLayout
    private lateinit var meFollowCountLayout: LinearLayout      // TA的关注
    private lateinit var meFollowCountView: TextView
    private lateinit var followCountLayout: LinearLayout        // 关注TA的
    private lateinit var followCountView: TextView

    // 关注按钮
    private lateinit var followLayout: LinearLayout
    private lateinit var followTxt: TextView
    private lateinit var followImg: ImageView
    private lateinit var chatLayout: LinearLayout

    /**
     * Owns the displayed list. Its header status carries the first-page states (LOADING,
     * LOAD_FAIL, LOAD_EMPTY) and its footer status carries the paging states (LOADING,
     * LOAD_NO_MORE, LOAD_FAIL).
     */
    private lateinit var adapter: HomePageAdapter             // 用户动态

    // 上次加载时间戳
    private var lastTimeline: Long = 0L

    /**
     * Each router is resolved on first access and may be null. Every call goes through ?., so a
     * tap that needs a missing router does nothing.
     */
    private val personalRouterLazy: Lazy<BoxNavigator?> = lazy(HomePagePersonalRouterProvider)
    private val liveRouterLazy: Lazy<GroupScreenNavigator?> = lazy(HomePageLiveRouterProvider)

    private val personalRouter: BoxNavigator?
        get() = personalRouterLazy.value

    private val liveRouter: GroupScreenNavigator?
        get() = liveRouterLazy.value

    /**
     * Order matters here. targetUserId must be read before initViews, which compares it with
     * selfUserId to hide the relation row on one's own page. The views must be bound before
     * loadUserInfo, whose callbacks write to them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_personal_activity_home_page)
        targetUserId = intent.getLongExtra(KEY_TARGET_ID, 0)
        fromChat = intent.getBooleanExtra(KEY_IS_FROM_CHAT, false)

        // 页面布局初始化
        initViews()

        // 沉浸式状态栏支持
        if (ScreenUtils.isTranslucentStatusBar()) {
            val statusHeight = ScreenUtils.getStatusBarHeight(this)
            fixHeader.layoutParams.height = DensityUtils.dpToPx(this, 44f) + statusHeight
            fixHeader.setPadding(fixHeader.paddingLeft,
                fixHeader.paddingTop + statusHeight,
                fixHeader.paddingRight,
                fixHeader.paddingBottom)

            hiddenToolbar.layoutParams.height = DensityUtils.dpToPx(this, 44f) + statusHeight

            // One's own page uses the shorter 206dp header because initViews hides the relation
            // row there. Other users get 250dp, in both cases plus the status bar height.
            if (selfUserId == targetUserId) {
                userInfoLayout.layoutParams.height = DensityUtils.dpToPx(this, 206f) + statusHeight
            } else {
                userInfoLayout.layoutParams.height = DensityUtils.dpToPx(this, 250f) + statusHeight
            }

            userInfoLayout.setPadding(userInfoLayout.paddingLeft,
                userInfoLayout.paddingTop + statusHeight,
                userInfoLayout.paddingRight,
                userInfoLayout.paddingBottom)

            // On tablets, the refresh spinner's end position is set to 100dp so it clears the
            // taller header.
            if (ScreenUtils.isPad(this)) {
                swipeRefresh.setProgressViewEndTarget(false, DensityUtils.dpToPx(this, 100f))
            }
        }

        // 加载用户数据
        loadUserInfo()

        navigatorBack.setOnClickListener(this)
        tvShare.setOnClickListener(this)
        moreView.setOnClickListener(this)
        meFollowCountLayout.setOnClickListener(this)
        followCountLayout.setOnClickListener(this)
        chatLayout.setOnClickListener(this)
        followLayout.setOnClickListener(this)

        // 注册全局事件通知
        ProxyFactory.getInstance().notifyProxy.remarkObservable.addObserver(this)
        ProxyFactory.getInstance().uiNotifyProxy.config.addObserver(this)

        // 注册登录事件
        ListenerRegistry4.getInstance().addListener(loginListener)
    }

    /**
     * Binds every lateinit view field, so any view access before this runs would throw. The
     * relation row is shown only when someone else's page is being viewed.
     */
    private fun initViews() {
        swipeRefresh = findViewById<View>(R.id.swipe_refresh) as InterceptSwipeRefreshLayout
        userNotExistLayout = findViewById<View>(R.id.userNotExist) as FrameLayout
        fixHeader = findViewById<View>(R.id.fixHeader) as Toolbar
        hiddenToolbar = findViewById<View>(R.id.hiddenToolbar) as Toolbar
        recyclerView = findViewById<View>(R.id.recyclerview) as RecyclerView
        appBarLayout = findViewById<View>(R.id.appbar_layout) as AppBarLayout
        headerName = findViewById<View>(R.id.header_name) as TextView
        tvShare = findViewById<View>(R.id.tv_share) as ImageView
        moreView = findViewById<View>(R.id.tv_more) as ImageView
        navigatorBack = findViewById<View>(R.id.navigator_back) as ImageView

        // 关注与聊天
        chatLayout = findViewById<View>(R.id.chat_layout) as LinearLayout
        followLayout = findViewById<View>(R.id.follow_layout) as LinearLayout

        userCardLayout = findViewById<View>(R.id.user_card) as LinearLayout

        relationLayout = findViewById<View>(R.id.relation) as LinearLayout
        userIcon = findViewById<View>(R.id.user_icon) as CircleImageViewV3
        userIcon.borderWidth = DensityUtils.dpToPx(this, 2f)
        userIcon.borderColor = resources.getColor(R.color.cc_personal_border_color)
        userRemarkView = findViewById<View>(R.id.user_remark) as TextView
        userNameView = findViewById<View>(R.id.user_name) as TextView
        meFollowCountLayout = findViewById<View>(R.id.ll_meFollowedCount) as LinearLayout
        meFollowCountView = findViewById<View>(R.id.tv_meFollowedCount) as TextView
        followCountLayout = findViewById<View>(R.id.ll_followCount) as LinearLayout
        followCountView = findViewById<View>(R.id.tv_followCount) as TextView
        followTxt = findViewById<View>(R.id.follow_txt) as TextView
        followImg = findViewById<View>(R.id.follow_img) as ImageView
        userInfoLayout = findViewById<View>(R.id.userInfo) as LinearLayout

        if (selfUserId != targetUserId) {
            relationLayout.visibility = View.VISIBLE
        } else {
            relationLayout.visibility = View.GONE
        }

        // The adapter is created here. The refresh listener, the scroll listener and the
        // loadUserInfo callbacks all use it, so it must exist before any of them run.
        initRecyclerView()

        // 下拉刷新列表
        swipeRefresh.setColorSchemeColors(resources.getColor(R.color.cc_personal_swipe_refresh),
            resources.getColor(R.color.cc_personal_swipe_refresh))

        // Interception starts off, matching an expanded app bar. The offset listener below turns
        // it on whenever the bar is collapsed at all and turns it off again at offset 0.
        swipeRefresh.setIntercept(false)
        swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A pull refresh reloads the card first. The message list is reloaded only after
                // the card arrives, as PULL_REFRESH.
                loadUserInfo(true)
            }
        })

        // 监听appbar高度
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // verticalOffset runs from 0 when the bar is fully expanded down to -totalScrollRange
            // when it is fully collapsed. The three branches handle expanded, collapsed and in
            // between.
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (verticalOffset == 0) {
                    headerName.alpha = (0).toFloat()
                    relationLayout.alpha = (1).toFloat()
                    userCardLayout.alpha = (1).toFloat()
                    swipeRefresh.setIntercept(false)
                } else {
                    val abs = Math.abs(verticalOffset)
                    if (abs >= appBarLayout.totalScrollRange) { // 已经完全收起
                        headerName.alpha = (1).toFloat()
                        relationLayout.alpha = (0).toFloat()
                        userCardLayout.alpha = (0).toFloat()
                        swipeRefresh.setIntercept(true)
                    } else {    //  还未完全收起
                        // The card and relation rows fade linearly with the collapsed fraction.
                        // Example: with a range of 400 and an offset of -100, alpha is 1 - 100/400
                        // = 0.75.
                        relationLayout.alpha = (1 - Math.abs(verticalOffset) * 1f / appBarLayout.totalScrollRange)
                        userCardLayout.alpha = (1 - Math.abs(verticalOffset) * 1f / appBarLayout.totalScrollRange)
                        swipeRefresh.setIntercept(true)

                        // The title stays hidden for the first half of the collapse and fades in
                        // over the second half. Example: with a range of 400, an offset of -200
                        // still gives 0, while -300 gives (300 - 200) * 2 / 400 = 0.5.
                        if (Math.abs(verticalOffset) <= appBarLayout.totalScrollRange.div(2)) {
                            headerName.alpha = (0).toFloat()
                        } else {
                            headerName.alpha = ((Math.abs(verticalOffset) - appBarLayout.totalScrollRange.div(2)) * 2f
                                    / appBarLayout.totalScrollRange)
                        }
                    }
                }
            }

        })
    }

    // region 页面点击事件
    override fun onClick(v: View) {
        when (v.id) {
            R.id.navigator_back -> {    // 返回
                finish()
            }
            // Does nothing until a card has loaded. The link is the config value for that key with
            // "u/<targetUserId>" appended, so target 42 appends "u/42". The summary names the user
            // by nickname, or by userName when the nickname is null or empty. A failed share shows
            // the returned message in a toast.
            R.id.tv_share -> {  // 分享
                if (userInfo != null) {
                    var displayName: String?
                    if (userInfo!!.nickName.isNullOrEmpty()) {
                        displayName = userInfo!!.userName
                    } else {
                        displayName = userInfo!!.nickName
                    }
                    val shareTitle = getString(R.string.cc_personal_homepage_title)
                    val shareSummary = getString(R.string.cc_personal_homepage_share_title, displayName)
                    val shareMsg = getString(R.string.cc_personal_homepage_share_message)
                    var shareUrl = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6")
                    shareUrl += String.format("u/%s", targetUserId)

                    ShareHelper.share(this@HomePageActivity, shareTitle, shareSummary, shareMsg,
                            shareUrl, userInfo!!.avatar, object : ShareHelper.ShareCallback {
                        override fun onFailure(source: String?, message: String?) {
                            ToastUtils.showShort(this@HomePageActivity, message)
                        }

                        override fun onSuccess(source: String?) {
                        }
                    })
                }
            }
            // Opens the more-info screen for the viewed user, then logs a "card3point" event with
            // both ids.
            R.id.tv_more -> { // 更多操作
                personalRouter?.openUserMoreInfo(this, targetUserId.toInt(), 0)
                BiEventBuilder.getInstance()
                        .begin(this, "card3point")
                        .addParam("userid", selfUserId)
                        .addParam("ouserid", targetUserId)
                        .addParam("position", "p")
                        .addParam("source", "android")
                        .commit()
            }
            // The second argument selects the list: 1 for this row and 2 for the next. The stored
            // count is passed along, or 0 when it is null. Both rows do nothing until a card has
            // loaded.
            R.id.ll_meFollowedCount -> {    // TA的关注
                userInfo?.let {
                    personalRouter?.openFocusFans(this, 1, targetUserId.toInt(), it.meFollowedCount ?: 0)
                }
            }
            R.id.ll_followCount -> {    // 关注TA的
                userInfo?.let {
                    personalRouter?.openFocusFans(this, 2, targetUserId.toInt(), it.followedMeCount ?: 0)
                }
            }
            // A signed-out user is sent to login first, and a zero target id stops here. When the
            // page was opened from a chat, the tap finishes this page instead of opening another
            // chat screen.
            R.id.chat_layout -> { // 聊天
                if (selfUserId == 0L) {
                    showLoginOrAccount()
                    return
                }

                if (targetUserId == 0L)
                    return

                if (!fromChat) {    // 如果是从消息页面跳转过来的，点击聊天直接关闭页面
                    // 开启私聊页面
                    liveRouter?.openUserChat(this, targetUserId, MessageVo.DOMAIN.User.value,
                            MessageVo.CATEGORY.Chat.value)

                    // Maps relationStatus to the event's condition: 1 gives "following", 2 gives
                    // "follower" and 3 gives "B_concern". Any other value, including a card that
                    // has not loaded, gives "stranger".
                    var condition = ""
                    when (userInfo?.relationStatus) {
                        1 -> condition = "following"
                        2 -> condition = "follower"
                        3 -> condition = "B_concern"
                        else -> condition = "stranger"
                    }

                    BiEventBuilder.getInstance()
                            .begin(this, "ralnotor_user_profile_send_message")
                            .addParam("userid", targetUserId)
                            .addParam("senderid", selfUserId)
                            .addParam("condition", condition)
                            .addParam("type", "page")
                            .addParam("source", "android")
                            .commit()
                } else {
                    finish()
                }
            }
            // Statuses 1 and 3 make the tap an unfollow. Any other status, including null before a
            // card loads, makes it a follow. The event is committed right after the action starts,
            // without waiting for the request or the unfollow dialog.
            R.id.follow_layout -> { // 关注
                if (selfUserId == 0L) {
                    showLoginOrAccount()
                    return
                }

                val type: String
                if (userInfo?.relationStatus == 1 || userInfo?.relationStatus == 3) {
                    cancelFollow() // 取消关注
                    type = "unfollow"
                } else {
                    addFollow()    // 添加关注
                    type = "follow"
                }

                BiEventBuilder.getInstance()
                        .begin(this, "ralnotor_user_profile_follow_action")
                        .addParam("channel", "")
                        .addParam("userid", selfUserId)
                        .addParam("followerid", targetUserId)
                        .addParam("action", type)
                        .addParam("type", "page")
                        .addParam("source", "android")
                        .commit()
            }
        }
    }
    // endregion

    // region 关注与取消关注
    override fun onDestroy() {
        super.onDestroy()
        ProxyFactory.getInstance().notifyProxy.remarkObservable.deleteObserver(this)
        ProxyFactory.getInstance().uiNotifyProxy.config.deleteObserver(this)
        ListenerRegistry4.getInstance().removeListener(loginListener)
    }

    /**
     * Stops with a toast when there is no network. On success, the relation status is taken from
     * the response, the target is recorded with HotWordStore.addFollowedUser, and the button is
     * redrawn. Any failure shows the retry toast.
     */
    private fun addFollow() {
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(this@HomePageActivity, getString(R.string.cc_personal_network_error))
            return
        }

        val params = mutableMapOf<String, Long>()
        params[KEY_TO_USER_ID] = targetUserId
        val disposable = homePageApi.setFollow(params)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .map(SingleDataMapper<AddCancelFollowVO>()::extractData)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(Consumer<AddCancelFollowVO> { data ->
                    if (data != null && data.isSuccess) {
                        userInfo?.relationStatus = data.relationStatus
                        val notify = UserFollowRelationNotify()
                        notify.setUserId(targetUserId.toInt())
                        notify.setRelationState(data.relationStatus ?: 0)
                        HotWordStore.getInstance().addFollowedUser(targetUserId.toInt())
                        // The follower count is adjusted locally instead of being fetched again,
                        // so 10 becomes 11. The let skips this when the card carried no count.
                        userInfo?.followedMeCount?.let {
                            userInfo?.followedMeCount = it + 1
                            followCountView.text = NumberFormats.formatWanCount(this@HomePageActivity, it + 1)
                        }
                        updateFollowButton(data.relationStatus ?: 0)
                    }
                }, Consumer<Throwable> {
                    ToastUtils.showShort(this@HomePageActivity, getString(R.string.cc_pubres_network_retry_tip))
                })

        addDisposable(this@HomePageActivity, disposable)
    }

    /**
     * Unfollow needs confirmation. The network check runs before the dialog opens, and the request
     * is sent only when the first dialog item is picked. Any other position sends nothing.
     */
    private fun cancelFollow() {
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(this@HomePageActivity, getString(R.string.cc_personal_network_error))
            return
        }

        // 显示对话框
        val builder = BottomItemDialog.Builder()
        builder.setContext(this)
                .setTitle(getString(R.string.cc_personal_card_unfollow_tip))
                .setItems(resources.getStringArray(R.array.cc_personal_card_unfollow_confirm))
                .setLineHeight(5)
                .setOnItemClickListener(object : BottomItemDialog.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        if (position == 0) {
                            val params = mutableMapOf<String, Long>()
                            params[KEY_TO_USER_ID] = targetUserId
                            val disposable = personalApiCancel(params)
                            addDisposable(this@HomePageActivity, disposable)
                        }
                    }
                })

        builder.build().show()
    }

    /**
     * Uses the same pipeline as addFollow: the call runs on the common scheduler, SingleDataMapper
     * unwraps the result, and the result is handled on the main thread. On success the follower
     * count drops locally, so 11 becomes 10, and the user is passed to removeFollowedUser. The
     * caller registers the returned Disposable.
     */
    private fun personalApiCancel(params: MutableMap<String, Long>): Disposable {
        return homePageApi.cancelFollow(params)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .map(SingleDataMapper<AddCancelFollowVO>()::extractData)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(Consumer<AddCancelFollowVO> { data ->
                    if (data != null && data.isSuccess) {
                        userInfo?.relationStatus = data.relationStatus
                        val notify = UserFollowRelationNotify()
                        notify.setUserId(targetUserId.toInt())
                        notify.setRelationState(userInfo?.relationStatus ?: 0)
                        HotWordStore.getInstance().removeFollowedUser(targetUserId.toInt())
                        userInfo?.followedMeCount?.let {
                            userInfo?.followedMeCount = it - 1
                            followCountView.text = NumberFormats.formatWanCount(this@HomePageActivity, it - 1)
                        }
                        updateFollowButton(data.relationStatus ?: 0)
                    }
                }, Consumer<Throwable> {
                    ToastUtils.showShort(this@HomePageActivity, resources.getString(R.string.cc_pubres_network_retry_tip))
                })
    }
    // endregion

    // 唤起登录页面
    private fun showLoginOrAccount() {
        // After an in-page login, the new uid is stored and the page reloads as a refresh, so the
        // follow button reflects the new account. An error or a cancel leaves the page unchanged.
        UserManager.getInstance().login(this, false, object : LoginCallback2.SimpleLoginCallback() {
            override fun onSuccess() {
                selfUserId = UserManager.getInstance().currentUid.toLong()
                loadUserInfo(true)
            }

            override fun onError(code: Int, message: String?) {
            }

            override fun onCancel() {
            }

        })
    }

    // 登录成功之后页面状态刷新
    private val loginListener = object : AccountStateListener(ListenerPriority.LOWEST) {
        override fun onAccountChanged() {
            super.onAccountChanged()
            selfUserId = UserManager.getInstance().currentUid.toLong()
            runOnUiThread {
                loadUserInfo(true)
            }
        }
    }

    // region 接口数据加载与初始化
    // 更新关注按钮状态
    private fun updateFollowButton(relationStatus: Int?) {
        // Statuses 1 and 3 show the cancel-follow label with different icons. Every other value,
        // null included, shows the follow label and the unfollowed icon.
        when (relationStatus) {
            1 -> {    // 关注状态
                followTxt.text = resources.getString(R.string.cc_personal_card_btn_cancel_follow)
                followImg.setBackgroundResource(R.drawable.cc_icon_followed)
            }
            3 -> {    // 互相关注
                followTxt.text = resources.getString(R.string.cc_personal_card_btn_cancel_follow)
                followImg.setBackgroundResource(R.drawable.cc_icon_followed_each_other)
            }
            else -> {  // 未关注状态
                followTxt.text = resources.getString(R.string.cc_personal_card_btn_follow)
                followImg.setBackgroundResource(R.drawable.cc_icon_unfollowed)
            }
        }
    }

    // 绑定用户信息
    private fun bindUserInfo() {
        // When a remark exists, it becomes the main line and the nickname, or the userName when
        // the nickname is empty, goes on the second line. Without a remark, that name is the main
        // line and the second line is hidden. The toolbar title always uses the name, never the
        // remark.
        if (userInfo == null)
            return

        userInfo?.let {
            // 用户信息
            userIcon.loadImage(userInfo!!.avatar)
            if (it.remark.isNullOrEmpty()) {
                userRemarkView.text = if (it.nickName.isNullOrEmpty()) it.userName else it.nickName
                userNameView.visibility = View.GONE
            } else {
                userRemarkView.text = userInfo!!.remark
                userNameView.visibility = View.VISIBLE
                userNameView.text = if (it.nickName.isNullOrEmpty()) it.userName else it.nickName
            }

            headerName.text = if (it.nickName.isNullOrEmpty()) it.userName else it.nickName

            // 关系
            meFollowCountView.text = NumberFormats.formatWanCount(this@HomePageActivity, it.meFollowedCount ?: 0)
            followCountView.text = NumberFormats.formatWanCount(this@HomePageActivity, it.followedMeCount ?: 0)

            // 关注按钮，只有被查看的用户不是自己才更新关注按钮的状态
            if (selfUserId == 0L) {
                followTxt.text = resources.getString(R.string.cc_personal_card_btn_follow)
                followImg.setBackgroundResource(R.drawable.cc_icon_unfollowed)
            } else if (selfUserId != targetUserId) {
                updateFollowButton(it.relationStatus)
            }
        }
    }

    // 加载被查看用户的卡片信息
    private fun loadUserInfo(refresh: Boolean = false) {
        // Fetches the card first, and fetches the messages only when the card arrives, so the list
        // is never loaded for a missing user. A null card or an error on first load shows the
        // not-exist screen. During a refresh, the same outcome instead empties the list and marks
        // the header LOAD_FAIL, which keeps the previous card on screen.
        val disposable = homePageApi.getUserCard(targetUserId)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .map(SingleDataMapper<UserInfoVO>()::extractData)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(Consumer<UserInfoVO> { data ->
                    swipeRefresh.isRefreshing = false
                    if (data == null) {
                        if (refresh) {
                            adapter.items.clear()
                            adapter.headerStatus = HomePageAdapter.LoadStatus.LOAD_FAIL
                            adapter.notifyDataSetChanged()
                        } else {
                            showUserNotExist()
                        }
                        return@Consumer
                    }

                    // userInfo is replaced before bindUserInfo and before any click handler reads
                    // it. The not-exist layout is hidden again in case an earlier load had shown
                    // it.
                    userInfo = data
                    userNotExistLayout.visibility = View.GONE
                    swipeRefresh.visibility = View.VISIBLE

                    bindUserInfo()

                    // 加载的目的页面列表
                    if (refresh) {
                        loadMessages(RefreshStatus.PULL_REFRESH)
                    } else {
                        // On the first load the header row is shown as loading before the request goes
                        // out. A pull refresh already shows its own spinner, so it skips this
                        // step.
                        adapter.headerStatus = HomePageAdapter.LoadStatus.LOADING
                        adapter.notifyDataSetChanged()
                        loadMessages(RefreshStatus.INIT)
                    }
                }, Consumer<Throwable> {
                    swipeRefresh.isRefreshing = false
                    if (refresh) {
                        adapter.items.clear()
                        adapter.headerStatus = HomePageAdapter.LoadStatus.LOAD_FAIL
                        adapter.notifyDataSetChanged()
                    } else {
                        showUserNotExist()
                    }
                })

        addDisposable(this, disposable)
    }

    /**
     * Clearing userInfo makes the share, count, follow-count and remark-update paths do nothing.
     * The share and more buttons are made INVISIBLE, so they keep their space in the toolbar.
     */
    private fun showUserNotExist() {
        userInfo = null
        userNotExistLayout.visibility = View.VISIBLE
        swipeRefresh.visibility = View.GONE
        fixHeader.setBackgroundColor(resources.getColor(R.color.cc_personal_swipe_refresh))
        headerName.text = getString(R.string.cc_personal_home_page)
        tvShare.visibility = View.INVISIBLE
        moreView.visibility = View.INVISIBLE
    }

    // 初始化列表RecyclerView
    private fun initRecyclerView() {
        // 设置显示排列方式
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = linearLayoutManager

        // 设置adapter
        adapter = HomePageAdapter(ArrayList<HomePageItem>(), deleteItem = { item ->
            // 删除消息
            if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
                ToastUtils.showShort(this@HomePageActivity, resources.getString(R.string.cc_personal_network_error))
            } else {
                val params = mutableMapOf<String, String>()
                params[KEY_MSG_ID] = item.messageInfo?.msgId ?: ""
                val disposable = homePageApi.deleteMessages(params)
                        .subscribeOn(ExecutorManager.getCommonScheduler())
                        .map(SingleDataMapper<VideoDeletedVO>()::extractData)
                        .observeOn(MainThreadScheduler.mainThread())
                        .subscribe(Consumer<VideoDeletedVO> { data ->
                            adapter.items.remove(item)
                            adapter.notifyDataSetChanged()
                        }, Consumer<Throwable> {
                            ToastUtils.showShort(this@HomePageActivity, resources.getString(R.string.cc_pubres_network_retry_tip))
                        })

                addDisposable(this, disposable)
            }
        })
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastCompletelyVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
                    if (lastCompletelyVisibleItemPosition == layoutManager.itemCount - 1
                            && adapter.footerStatus == HomePageAdapter.LoadStatus.LOADING) {
                        loadMessages(RefreshStatus.LOAD_MORE)
                    }

                    // 处理返回第一项的时候显示头部
                    val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (firstCompletelyVisibleItemPosition == 0) {
                        appBarLayout.setExpanded(true, true)
                    }
                }
            }
        })

        // 添加重试监听
        adapter.loadMoreListener = (object : LoadMoreFooterView.OnRetryListener {
            override fun onRetry() {
                // An empty list whose header row is LOADING means the first page never arrived, so
                // that page is requested again. A non-empty list continues from lastTimeline
                // instead.
                if (adapter.items.size == 0 && adapter.headerStatus == HomePageAdapter.LoadStatus.LOADING) {
                    loadMessages(RefreshStatus.INIT)
                } else if (adapter.items.size > 0 && adapter.footerStatus == HomePageAdapter.LoadStatus.LOADING) {
                    loadMessages(RefreshStatus.LOAD_MORE)
                }
            }
        })
    }

    // 加载被查看用户的动态
    private fun loadMessages(status: RefreshStatus) {
        // INIT and PULL_REFRESH always restart from the newest posts, whatever cursor an earlier
        // chain left behind.
        if (status == RefreshStatus.INIT || status == RefreshStatus.PULL_REFRESH) {
            lastTimeline = 0
        }

        // Every request sends pageSize 5 and the current cursor. A first page, for example, sends
        // lastTimeline 0.
        val params = mutableMapOf<String, Any>()
        params[KEY_PAGE_SIZE] = PAGE_SIZE
        params[KEY_LAST_TIMELINE] = lastTimeline

        val disposable = homePageApi.getMessageList(targetUserId, params)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .map(SingleDataMapper<HomePageItemVO>()::extractData)
                .map { data: HomePageItemVO -> data }
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(Consumer<HomePageItemVO> { data ->
                    if (data == null) {
                        return@Consumer
                    }
                    // The cursor is updated before branching, so any PATCH or LOAD_MORE issued
                    // from this response continues where it left off.
                    lastTimeline = data.lastTimeline ?: 0L
                    when (status) {
                        RefreshStatus.INIT, RefreshStatus.PULL_REFRESH -> {
                            // First page with nothing remaining: an empty result shows the
                            // LOAD_EMPTY header. Otherwise the list is replaced and the footer
                            // becomes LOAD_NO_MORE.
                            if (data.remainCount == 0) { // 全部加载完成
                                if (data.userMessageList == null || data.userMessageList?.size == 0) { // 列表为空
                                    adapter.items.clear()
                                    adapter.headerStatus = HomePageAdapter.LoadStatus.LOAD_EMPTY
                                    adapter.notifyDataSetChanged()
                                } else {
                                    adapter.items.clear()
                                    adapter.items.addAll(data.userMessageList ?: arrayListOf())
                                    adapter.footerStatus = HomePageAdapter.LoadStatus.LOAD_NO_MORE
                                    adapter.notifyDataSetChanged()
                                }
                            } else {
                                // A full first page with more remaining sets the footer to LOADING
                                // so scrolling can fetch more. A short page is placed in the list
                                // and then patched. Example: 3 items with remainCount 4 leaves 3
                                // in the adapter and 3 in items, then sends a PATCH.
                                if (data.userMessageList != null && (data.userMessageList?.size ?: 0) >= PAGE_SIZE) {
                                    adapter.items.clear()
                                    adapter.items.addAll(data.userMessageList ?: arrayListOf())
                                    adapter.footerStatus = HomePageAdapter.LoadStatus.LOADING
                                    adapter.notifyDataSetChanged()
                                } else {
                                    adapter.items.clear()
                                    adapter.items.addAll(data.userMessageList ?: arrayListOf())
                                    // Items is cleared first, so entries left from an earlier
                                    // unfinished PATCH chain do not count toward PAGE_SIZE.
                                    items.clear()
                                    items.addAll(data.userMessageList ?: arrayListOf())
                                    loadMessages(RefreshStatus.PATCH)
                                }
                            }
                        }
                        // PATCH keeps requesting until items reaches PAGE_SIZE or nothing remains.
                        // Continuing the example: a patch returning 1 brings the total to 4, which
                        // is under 5, so another PATCH goes out. The next patch returns 2,
                        // bringing the total to 6, so items is cleared and the footer becomes
                        // LOADING.
                        RefreshStatus.PATCH -> {
                            if (data.remainCount == 0) {
                                items.clear()
                                if (data.userMessageList == null || data.userMessageList?.size == 0) { // 列表为空
                                    // An empty final patch shows the empty header row only when
                                    // nothing was ever shown. Otherwise it marks the end of the
                                    // list.
                                    if (adapter.items.size == 0) {
                                        adapter.headerStatus = HomePageAdapter.LoadStatus.LOAD_EMPTY
                                    } else {
                                        adapter.footerStatus = HomePageAdapter.LoadStatus.LOAD_NO_MORE
                                    }
                                    adapter.notifyDataSetChanged()
                                } else {
                                    adapter.items.addAll(data.userMessageList ?: arrayListOf())
                                    adapter.footerStatus = HomePageAdapter.LoadStatus.LOAD_NO_MORE
                                    adapter.notifyDataSetChanged()
                                }
                            } else {
                                if (data.userMessageList != null) {
                                    adapter.items.addAll(data.userMessageList ?: arrayListOf())
                                    items.addAll(data.userMessageList ?: arrayListOf())

                                    if (items.size < PAGE_SIZE) {
                                        loadMessages(RefreshStatus.PATCH)
                                    } else {
                                        items.clear()
                                        adapter.footerStatus = HomePageAdapter.LoadStatus.LOADING
                                        adapter.notifyDataSetChanged()
                                    }
                                } else {
                                    // A null list while more remain adds nothing and asks again
                                    // from the updated cursor.
                                    loadMessages(RefreshStatus.PATCH)
                                }
                            }
                        }
                        else -> { // 加载更多
                            if (data.remainCount == 0) {
                                items.clear()
                                adapter.footerStatus = HomePageAdapter.LoadStatus.LOAD_NO_MORE
                                adapter.items.addAll(data.userMessageList ?: arrayListOf())
                                adapter.notifyDataSetChanged()
                            } else {
                                if (data.userMessageList != null && (data.userMessageList?.size ?: 0) >= PAGE_SIZE) {
                                    adapter.items.addAll(data.userMessageList ?: arrayListOf())
                                    adapter.footerStatus = HomePageAdapter.LoadStatus.LOADING
                                    adapter.notifyDataSetChanged()
                                } else {
                                    adapter.items.addAll(data.userMessageList ?: arrayListOf())
                                    items.addAll(data.userMessageList ?: arrayListOf())
                                    loadMessages(RefreshStatus.PATCH)
                                }
                            }
                        }
                    }
                }, Consumer<Throwable> {
                    // A failure on the first page goes to the header row, which replaces the
                    // list. A failure during LOAD_MORE or PATCH goes to the footer, which
                    // keeps the items already shown. Items is not cleared in either case.
                    when (status) {
                        RefreshStatus.INIT, RefreshStatus.PULL_REFRESH -> {
                            adapter.headerStatus = HomePageAdapter.LoadStatus.LOAD_FAIL
                            adapter.notifyDataSetChanged()
                        }
                        RefreshStatus.LOAD_MORE, RefreshStatus.PATCH -> {
                            adapter.footerStatus = HomePageAdapter.LoadStatus.LOAD_FAIL
                            adapter.notifyDataSetChanged()
                        }
                    }
                })

        addDisposable(this, disposable)
    }
    // endregion

    // 实现数据观察者模式，实现备注改变的同步通知
    override fun update(o: Observable?, arg: Any?) {
        if (o is SetChangedObservable) {
            if (arg != null && arg is Int) {
                val remark = ProxyFactory.getInstance().userInfoStore.getAlias((userInfo?.userId?.toInt() ?: 0).toLong())

                runOnUiThread({
                    userInfo?.let {
                        if (remark.isNullOrEmpty()) {
                            userRemarkView.text = if (it.nickName.isNullOrEmpty()) it.userName else it.nickName
                            userNameView.visibility = View.GONE
                        } else {
                            userRemarkView.text = remark
                            userNameView.visibility = View.VISIBLE
                            userNameView.text = if (it.nickName.isNullOrEmpty()) it.userName else it.nickName
                        }
                    }
                })
            }
        } else if (o is InvitationObservable) { // 同步在其他地方的关注操作
            runOnUiThread {
                // 更新关系用户个数
                val personalApi = ProxyFactory.getInstance().personProxy
                personalApi.fetchFollowCount(targetUserId.toInt(), object : ResultCallback<PersonFollowCountVo> {
                    override fun onSuccess(countVo: PersonFollowCountVo?) {
                        if (countVo == null) return
                        followCountView.text = NumberFormats.formatWanCount(this@HomePageActivity, countVo.followedMeCount)
                        meFollowCountView.text = NumberFormats.formatWanCount(this@HomePageActivity, countVo.meFollowedCount)
                    }

                    override fun onFailure(code: Int?, message: String?) {
                        Logger4.e("onFailure", "onFailure")
                    }

                })
            }
        }
    }

    /**
     * Returns false on every call, and n_ below does the same.
     */
    fun m_() = false

    fun n_() = false
}
