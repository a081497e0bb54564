package com.quavivik.ralnotor.group.ui

import android.app.Dialog
import android.os.Bundle
import android.support.design.widget.CollapsingToolbarLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.quavivik.ralnotor.account.notify.ListenerPriority
import com.quavivik.ralnotor.api.promote.model.PromoteInfoVo
import com.quavivik.ralnotor.business.logic.`object`.GroupNotifyInfo
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupInviteProccessResVo
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupUserListItemVo
import com.quavivik.ralnotor.group.R
import com.quavivik.ralnotor.group.ui.popwindow.GroupOpenModePopupWindow
import com.quavivik.ralnotor.model.business.ConversationVo
import com.quavivik.ralnotor.model.business.GroupPropertyVo
import com.quavivik.ralnotor.model.business.GroupUserVo
import com.quavivik.ralnotor.model.business.GroupVo
import com.quavivik.ralnotor.model.business.UserGroupVo
import com.quavivik.ralnotor.uikit.AbstractFragment
import com.quavivik.ralnotor.widget.BottomSelectItemDialog
import com.quavivik.ralnotor.widget.HJGridView
import com.quavivik.ralnotor.widget.LoadingStatusLayout
import com.nostra13.universalimageloader.core.DisplayImageOptions
import app.proto.AppConfig2
import app.proto.ApiFactory
import app.proto.Callback2
import app.proto.DisposableBag
import app.proto.DisposableTask
import app.proto.GroupRemoteApi2
import app.proto.GroupUserAdapter
import app.proto.ApiConfigHolder
import app.proto.JsonParser2
import app.proto.Logger
import app.proto.NoticeApi
import app.proto.PrioritizedListener
import app.proto.PromoteApi
import app.proto.ResultCallback
import app.proto.ShareDialog
import app.proto.ToastUtils
import java.util.ArrayList
import java.util.Observer

/**
 * This fragment is the group settings page. It also acts as a click listener, a java.util.Observer
 * and a JSON parser for its own views and data.
 */
class GroupSettingFragment : AbstractFragment(), View.OnClickListener, Observer, JsonParser2 {

    companion object {
        /**
         * 创建 [GroupSettingFragment] 的工厂方法。
         */
        fun create(): GroupSettingFragment = GroupSettingFragment()
    }

    /**
     * This stays 0 until a group is assigned. Navigation and requests use whatever value is
     * present when they run.
     */
    private var groupId: Long = 0

    private var groupVo: GroupVo? = null

    private var groupCommentView: View? = null

    private var groupGridView: HJGridView? = null

    private var contactView: View? = null

    private var dissolveRow: TextView? = null

    private var contentLayout: View? = null

    private var headerBackView: View? = null

    private var groupNameTextView: TextView? = null

    private lateinit var navigateBarRootView: View

    private var isPublicGroup: Boolean = false

    private var groupUserVo: GroupUserVo? = null

    private var allowChatImageView: ImageView? = null

    private var isOwner: Boolean = false

    private var groupMode: Int = 0

    private lateinit var mVerifyTypeView: View

    private lateinit var mIvCanSearch: ImageView

    private lateinit var mSearchedView: View

    private var headerMoreView: View? = null

    private var headerTopImageView: ImageView? = null

    private var groupPropertyVo: GroupPropertyVo? = null

    private var openModePopupWindow: GroupOpenModePopupWindow? = null

    private var countText: TextView? = null

    private var exitDialog: Dialog? = null

    private lateinit var mChargePriceView: View

    private var arrowImage: ImageView? = null

    private var groupInfoView: View? = null

    private var groupInfoView2: View? = null

    private lateinit var mTvVerifyTypeName: TextView

    private var groupService: GroupRemoteApi2? = null

    private var cardArrow: ImageView? = null

    private var effectiveTextView: TextView? = null

    private var displayImageOptions: DisplayImageOptions? = null

    /**
     * 群公告
     */
    private lateinit var groupNoticeTitle: TextView

    private var promoteInfoVo: PromoteInfoVo? = null

    private var conversationVo: ConversationVo? = null

    private lateinit var mCollapsingToolbarLayout: CollapsingToolbarLayout

    private lateinit var mTvPrice: TextView

    private var groupMemberTextView: TextView? = null

    private var groupNoticeTextView: TextView? = null

    private var contentLayout2: RelativeLayout? = null

    private var cardArrowTwo: ImageView? = null

    private var shareDialog: ShareDialog? = null

    private var userGroupVo: UserGroupVo? = null

    private lateinit var mHeaderShareView: ImageView

    private var dissolveView: View? = null

    private var loadingStatusLayout: LoadingStatusLayout? = null

    private var selectDialog: BottomSelectItemDialog? = null

    private var bottomContactTextView: TextView? = null

    private var actionDialog: Dialog? = null

    private var memberAdapter: GroupUserAdapter? = null

    private var chargeView: View? = null

    private var groupAllUsersView: View? = null

    private var bottomGuideTextView: TextView? = null

    private lateinit var userCardTextView: TextView

    private lateinit var mShareView: ImageView

    private var loadingView: View? = null

    private var bottomGuideView: View? = null

    private var ivVerifyType: ImageView? = null

    private var darkShareImageView: ImageView? = null

    private var groupIconImageView: ImageView? = null

    private var allowChatLayout: RelativeLayout? = null

    private var disposable: DisposableTask? = null

    private var cardLayout: RelativeLayout? = null

    private lateinit var headerRootView: View

    private var backButtonView: View? = null

    private var isAdmin: Boolean = false

    /**
     * -0x1 is the ARGB int 0xFFFFFFFF, which is opaque white.
     */
    private var headerBgColor = -0x1

    /**
     * This stays -1 until a verify category is assigned.
     */
    private var verifyCategory = -1

    /**
     * This stays -1.0 until a price is assigned.
     */
    private var price: Double = -1.0

    private val amount: Double = 1.0

    private val groupStatus: Int = -1

    private val memberLimit = 500

    private val memberIdentity = -1

    private val memberList = ArrayList<TGroupUserListItemVo>()

    private val requestCode = 1

    /**
     * Disposables collected here share one bag, so they can be released together.
     */
    private val compositeDisposable = DisposableBag()

    /**
     * This is built when the fragment is constructed, so the config value is read then, not when
     * the view is created.
     */
    private val noticeApi: NoticeApi = ApiFactory.createServiceForBaseUrl(
        NoticeApi::class.java,
        AppConfig2.getInstance().getConfig("ct_web_url_v6"),
        ApiConfigHolder.getConfig().createNetworkInterceptor(),
    )

    private val promoteApi: PromoteApi = ApiFactory.createServiceWithDefaults(PromoteApi::class.java)

    /**
     * This listener has LOWEST priority, so higher-priority listeners run first on the same
     * notification.
     */
    private val eventListener = object : PrioritizedListener(ListenerPriority.LOWEST) {
        override fun onNotify() {
            super.onNotify()
            // The notification may come off the main thread, so rebinding is posted to the UI
            // thread. If the fragment is detached, activity is null and the refresh is silently
            // skipped.
            activity?.runOnUiThread {
                bindGroupData()
                // The group data is rebound before the member list is reloaded, in that order, on
                // every notification.
                loadGroupMembers()
            }
        }
    }

    /**
     * The closure receives this fragment, so the observer keeps a reference to it for as long as
     * it is held.
     */
    private val groupNotifyObserver: Callback2<GroupNotifyInfo> = GroupSettingFragmentClosure2(this)

    private var superviseLevel = -1

    /**
     * The open mode defaults to CONTENT until it is changed.
     */
    private var openMode = GroupOpenModePopupWindow.MODE.CONTENT

    // 邀请处理结果：16 时进入该群，其余情况提示后关闭页面
    private val inviteProcessCallback = object : ResultCallback<TGroupInviteProccessResVo> {
        override fun onSuccess(result: TGroupInviteProccessResVo?) {
            // A null result becomes -1. No branch matches -1, so the page closes without a
            // message.
            val ret = result?.ret ?: -1
            when (ret) {
                1 -> ToastUtils.makeText(
                    getViewContext(), getHostContext().getString(R.string.errorCode_1), 0,
                ).show()
                2 -> ToastUtils.makeText(
                    getViewContext(), getHostContext().getString(R.string.cc_group_ret_group_fail1), 0,
                ).show()
                3 -> ToastUtils.makeText(
                    getViewContext(), getHostContext().getString(R.string.cc_group_ret_group_fail), 0,
                ).show()
                7 -> ToastUtils.makeText(
                    getViewContext(), getHostContext().getString(R.string.cc_group_ret_group_reject), 0,
                ).show()
                8 -> ToastUtils.makeText(
                    getViewContext(), getHostContext().getString(R.string.cc_group_ret_group_full), 0,
                ).show()
                9 -> ToastUtils.makeText(
                    getViewContext(), getHostContext().getString(R.string.cc_group_accept_group_fail), 0,
                ).show()
                14 -> ToastUtils.makeText(
                    getViewContext(), getHostContext().getString(R.string.cc_group_other_side_handle), 0,
                ).show()
                // Only this outcome keeps the activity alive. It opens the group for the current
                // groupId, so groupId must be set before an invite is processed.
                16 -> navigateToGroup(groupId)
            }
            // Every result except 16 closes the host activity. That includes codes with no toast
            // and the -1 used for a null result, so the page never stays open after a failed
            // invite.
            if (ret != 16) {
                activity?.finish()
            }
        }

        // On failure the code only logs and does not finish the activity, unlike onSuccess. The
        // user stays on the page.
        override fun onFailure(code: Int?, message: String?) {
            Logger.e(code.toString())
            Logger.e(message)
        }
    }

    // 置顶消息设置结果
    private val topMessageCallback = object : ResultCallback<Boolean> {
        override fun onSuccess(result: Boolean?) {
            // The result can arrive after the view is gone. The guard keeps showLoading and the
            // toast from touching destroyed views.
            if (!isViewDestroyed()) {
                showLoading(false)
                ToastUtils.showShortRes(getViewContext(), R.string.cc_group_top_message_change)
            }
        }

        override fun onFailure(code: Int?, message: String?) {
            // The loading indicator is hidden on failure too, so it never stays on screen after a
            // request ends while the view exists.
            if (!isViewDestroyed()) {
                showLoading(false)
            }
        }
    }

    /**
     * The steps run in order. Views are initialised first, so that the data loads started
     * afterwards find every view ready when their results are bound.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.cc_group_fragment_group_setting, container, false)
        // This lateinit field is assigned before any init step so that later steps can use it
        // without an uninitialised-property error.
        mCollapsingToolbarLayout =
            rootView.findViewById<View>(R.id.group_setting_collapsing_toolbar_layout) as CollapsingToolbarLayout

        // 1. 初始化 loading 视图
        initLoadingView(rootView)

        // 2. 初始化顶部工具栏和 Header
        initToolbarAndHeader(rootView)

        // 3. 初始化成员列表与各设置项
        initMemberAndSettings(rootView)

        // 4. 初始化 AppBar
        setupAppBar(rootView)

        // 5. 初始化课程信息
        loadSubjectData()

        // 6. 加载群公告
        loadNotice()

        // 7. 加载推广状态
        loadPromoteState()

        // 8. 加载卖家状态
        loadSellerStatus()
        // The loads above are only started here. Their results arrive later through callbacks.
        return rootView
    }
}
