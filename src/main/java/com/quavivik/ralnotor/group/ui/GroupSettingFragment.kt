/*
 * Drives one group's settings screen. It reads the group id from the host activity's intent and
 * fills a collapsing header, a member grid of up to five members plus an optional invite cell, the
 * latest notice title and a set of switch and setting rows. Each row's change is sent to the
 * group, property, option or top-message services. The cached GroupVo, the caller's identity
 * (groupMode), isOwner and isAdmin are shared state: bindGroupData sets them, and refreshContent
 * and its helpers read them to decide which rows show. Everything observeGroupUpdates registers is
 * removed again by unregisterObservers from onDestroyView.
 */
package com.quavivik.ralnotor.group.ui

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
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
import io.reactivex.disposables.CompositeDisposable as DisposableBag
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
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.AdapterView
import app.proto.BiEventBuilder
import app.proto.ClickThrottle2
import app.proto.ImageLoaderHelper
import app.proto.ScreenUtils
import app.proto.addDisposable
import android.support.design.widget.AppBarLayout
import android.view.ViewTreeObserver
import com.quavivik.ralnotor.api.im.notice.model.NoticeVO
import com.quavivik.ralnotor.api.promote.model.PromoteContentType
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupUserListVo
import com.quavivik.ralnotor.http.model.BaseItems
import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import com.quavivik.ralnotor.model.business.MessageVo
import com.quavivik.ralnotor.widget.AppBarStateChangeListener
import app.proto.UserManager
import app.proto.Callback3
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer
import io.reactivex.ObservableEmitter
import app.proto.GroupEventListener
import app.proto.GroupServiceImpl
import app.proto.GroupUserCache
import app.proto.GroupUserCallback
import app.proto.ListenerRegistry4
import app.proto.MainThreadScheduler
import io.reactivex.ObservableOnSubscribe
import app.proto.ProxyFactory
import app.proto.RemoteErrorConsumer
import app.proto.SchedulerProvider
import app.proto.ServiceLocator2
import app.proto.filterSingle
import io.reactivex.Observable
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.graphics.Palette
import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.quavivik.ralnotor.model.business.group.GroupEffectiveType
import com.quavivik.ralnotor.widget.span.CenterAlignImageSpan
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.proto.DataChangeModel
import app.proto.DateTimeUtils
import app.proto.DensityUtils
import app.proto.ImageLoaderHolder
import app.proto.ListenerRegistry
import app.proto.PaletteCallbacks
import app.proto.PaletteLoader
import com.bumptech.glide.request.RequestOptions
import app.proto.ServiceLocator
import app.proto.isSchool
import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.text.Spannable
import com.quavivik.ralnotor.product.ProductType
import app.proto.NumberFormats
import app.proto.ProductRegistry
import java.util.Collections
import android.content.DialogInterface
import android.widget.Toast
import app.proto.AlertDialog2.AlertBuilder
import app.proto.AlertDialog2.AlertListener
import app.proto.AtMentionManager
import app.proto.CallbackWrapper
import app.proto.DialogHelper
import app.proto.GroupInviteNavigator
import app.proto.Startable
import app.proto.UserPreferences
import com.quavivik.ralnotor.business.logic.`object`.FlowInfo
import android.graphics.drawable.AnimationDrawable
import com.quavivik.ralnotor.group.ui.board.LoadingDialog
import com.quavivik.ralnotor.share.ShareReportListener
import java.util.HashMap
import app.proto.ActivityNavigator
import app.proto.AlertConfirmDialog
import app.proto.AccountDataManager
import app.proto.GroupJumper
import app.proto.DeviceInfo5
import app.proto.EditInputDialog
import app.proto.ErrorMessages
import app.proto.GroupPrefs
import app.proto.Logger4
import app.proto.AppConfig5
import app.proto.ShareParams
import app.proto.VerifyTextUtil
import android.content.Intent
import com.quavivik.ralnotor.model.personal.SellerSignInfoVo
import app.proto.AnalyticsTracker
import app.proto.BoxNavigator
import app.proto.LiveRouter
import app.proto.LiveStatusObservable
import app.proto.SearchService
import app.proto.NoticeNavigator
import app.proto.ScoreObservable
import app.proto.TimerObservable
import java.util.Observable as JavaObservable

/**
 * The fragment is its own click listener for every row (onClick), its own java.util.Observer for
 * the three notify states (update), and its own JsonParser2 for the "NewerNotice" change stream
 * (parse). All three entry points read groupId, so they only act correctly after loadSubjectData
 * has set it.
 */
class GroupSettingFragment : AbstractFragment(), View.OnClickListener, Observer, JsonParser2 {

    /**
     * Both factories return a fresh instance with no arguments. The group id does not travel in
     * fragment arguments: loadSubjectData reads it from the activity intent extra
     * "extra_subject_id".
     */
    companion object {


        /**
         * 创建 [GroupSettingFragment] 的工厂方法。
         */
        fun create(): GroupSettingFragment = GroupSettingFragment()


		fun newInstance() : GroupSettingFragment
		{
			return GroupSettingFragment()
		}

        /**
         * onActivityResult matches these against the result of the request started by
         * shareGroupCard. RESULT_CODE_EXIT (3) rebinds the whole group. RESULT_CODE_EDIT (-1, the
         * same value as Activity.RESULT_OK) reads the "groupNickName" extra into the card row.
         */
        private const val RESULT_CODE_EXIT = 3
        private const val RESULT_CODE_EDIT = -1
    }

    /**
     * Stays 0 until loadSubjectData copies the intent extra, which falls back to -1 when the extra
     * is absent. Every loader, service call and analytics event after that keys on this value.
     */
    internal var groupId: Long = 0

    /**
     * Replaced by bindGroupData and by loadGroupInfo. When it is null, refreshContent shows the
     * error state and the visibility helpers skip their group-specific branches.
     */
    private var groupVo: GroupVo? = null

    private lateinit var groupCommentView: View

    private lateinit var groupGridView: HJGridView

    internal var contactView: View? = null

    private var dissolveRow: TextView? = null

    private var contentLayout: View? = null

    private lateinit var headerBackView: View

    private var groupNameTextView: TextView? = null

    private lateinit var navigateBarRootView: View

    /**
     * True when openType is 0. Together with isAdmin, it decides whether the comment, switch and
     * verify rows are shown at all.
     */
    private var isPublicGroup: Boolean = false

    private var groupUserVo: GroupUserVo? = null

    private var allowChatImageView: ImageView? = null

    /**
     * True when the group's createId equals the current uid. It picks dissolveGroup over quitGroup
     * in onClick and widens several visibility rules in refreshContent.
     */
    private var isOwner: Boolean = false

    /**
     * Holds the caller's identity from GroupServiceImpl.getSelfInfo, or 255 when it is unknown, so
     * it then matches none of the checks. Visibility rules compare it with 2 and 1.
     */
    private var groupMode: Int = 0

    private lateinit var mVerifyTypeView: View

    private lateinit var mIvCanSearch: ImageView

    private lateinit var mSearchedView: View

    private lateinit var headerMoreView: View

    private var headerTopImageView: ImageView? = null

    /**
     * Set from the last requestGroupProperty result and cleared to null on failure.
     * showEditPriceDialog reads superviseInfo.remainCount from it to choose the title, message and
     * editability.
     */
    private var groupPropertyVo: GroupPropertyVo? = null

    private var openModePopupWindow: GroupOpenModePopupWindow? = null

    private lateinit var countText: TextView

    private var exitDialog: Dialog? = null

    private lateinit var mChargePriceView: View

    private lateinit var arrowImage: ImageView

    private lateinit var groupInfoView: View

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


    private lateinit var groupMemberTextView: TextView

    private lateinit var groupNoticeTextView: TextView

    private var contentLayout2: RelativeLayout? = null

    private var cardArrowTwo: ImageView? = null

    private var shareDialog: ShareDialog? = null

    private var userGroupVo: UserGroupVo? = null

    private lateinit var mHeaderShareView: ImageView

    private lateinit var dissolveView: View

    private var loadingStatusLayout: LoadingStatusLayout? = null

    private var selectDialog: BottomSelectItemDialog? = null

    private var bottomContactTextView: TextView? = null

    internal var actionDialog: Dialog? = null

    private var memberAdapter: GroupUserAdapter? = null

    private var chargeView: View? = null

    private lateinit var groupAllUsersView: View

    private var bottomGuideTextView: TextView? = null

    private lateinit var userCardTextView: TextView

    private lateinit var mShareView: ImageView

    private var loadingView: View? = null

    private var bottomGuideView: View? = null

    private var ivVerifyType: ImageView? = null

    private lateinit var darkShareImageView: ImageView

    private var groupIconImageView: ImageView? = null

    private var allowChatLayout: RelativeLayout? = null

    private var disposable: Disposable? = null

    private var cardLayout: RelativeLayout? = null

    private lateinit var headerRootView: View

    private var backButtonView: View? = null

    private var isAdmin: Boolean = false

    /**
     * Overwritten in initToolbarAndHeader by the default header color resource, and later by the
     * palette color of the avatar in bindHeader.
     */
    private var headerBgColor = -0x1

    /**
     * -1 until updateVerifyType(GroupVo) copies the group's verifyType. The Int overload replaces
     * it after a successful server change. showVerifyTypeDialog uses it to pre-select the current
     * item.
     */
    private var verifyCategory = -1

    /**
     * Receives the group's maxPrice through setMaxPrice when a charge group's property loads.
     */
    private var price: Double = -1.0

    private val amount: Double = 1.0

    /**
     * -1 until loadGroupInfo sets 1 (openType 0), 2 (non-charge) or 3 (charge). It is passed to
     * VerifyTextUtil to word the verify options, and onClick passes it to showVerifyTypeDialog.
     */
    private var groupStatus: Int = -1

    private val memberLimit = 500

    /**
     * Identity given to the synthetic trailing grid cell that stands for "invite". The grid click
     * handler compares the last item's identity with this value to tell that cell from a real
     * member.
     */
    private val memberIdentity = -1

    /**
     * Holds at most five real members followed by an optional invite cell. updateGroupMembers
     * rebuilds it from scratch on each load.
     */
    private val memberList = ArrayList<TGroupUserListItemVo>()

    /**
     * Request code used when opening the group user card. onActivityResult ignores results
     * carrying any other code.
     */
    private val requestCode = 1

    /**
     * Holds only scheduleTask subscriptions. onDestroyView clears it, which disposes pending tasks
     * and still lets the container accept new ones.
     */
    private val compositeDisposable = DisposableBag()

    /**
     * Built once per fragment instance, when the object is constructed. Its base URL comes from
     * the "ct_web_url_v6" config key, and it carries the shared network interceptor.
     */
    private val noticeApi: NoticeApi = ApiFactory.createServiceForBaseUrl(
        NoticeApi::class.java,
        AppConfig2.getInstance().getConfig("ct_web_url_v6"),
        ApiConfigHolder.getConfig().createNetworkInterceptor(),
    )

    private val promoteApi: PromoteApi = ApiFactory.createServiceWithDefaults(PromoteApi::class.java)

    /**
     * Registered at LOWEST priority in observeGroupUpdates and removed in unregisterObservers.
     * onNotify posts to the UI thread because both calls write to views. If the fragment has no
     * activity, the refresh is dropped.
     */
    private val eventListener = object : PrioritizedListener(ListenerPriority.LOWEST) {
        override fun onNotify() {
            super.onNotify()
            activity?.runOnUiThread {
                bindGroupData()
                loadGroupMembers()
            }
        }
    }

    /**
     * The same instance must go to requestGroupNotifyF when registering and to requestNotifyGroup
     * when unregistering, so it is held in a field rather than created per call.
     */
    private val groupNotifyObserver: Callback3<GroupNotifyInfo> = GroupSettingFragmentNotifyObserver(this)

    private var superviseLevel = -1

    /**
     * Last open mode shown in the open-mode row. updateOpenModeText sets it, and it starts as
     * CONTENT.
     */
    private var openMode = GroupOpenModePopupWindow.MODE.CONTENT

    // 邀请处理结果：16 时进入该群，其余情况提示后关闭页面
    private val inviteProcessCallback = object : ResultCallback<TGroupInviteProccessResVo> {
        // A null result or null ret becomes -1, which matches no branch, so the page simply
        // finishes. Example: ret 8 shows the "full" toast and then finishes the activity. ret 16
        // opens the group and keeps this page. An unlisted code such as 5 finishes without a
        // toast.
        override fun onSuccess(result: TGroupInviteProccessResVo?) {
            val ret = result?.ret ?: -1
            when (ret) {
                1 -> ToastUtils.makeText(
                    hostContext, getHostContext().getString(R.string.errorCode_1), 0,
                ).show()
                2 -> ToastUtils.makeText(
                    hostContext, getHostContext().getString(R.string.cc_group_ret_group_fail1), 0,
                ).show()
                3 -> ToastUtils.makeText(
                    hostContext, getHostContext().getString(R.string.cc_group_ret_group_fail), 0,
                ).show()
                7 -> ToastUtils.makeText(
                    hostContext, getHostContext().getString(R.string.cc_group_ret_group_reject), 0,
                ).show()
                8 -> ToastUtils.makeText(
                    hostContext, getHostContext().getString(R.string.cc_group_ret_group_full), 0,
                ).show()
                9 -> ToastUtils.makeText(
                    hostContext, getHostContext().getString(R.string.cc_group_accept_group_fail), 0,
                ).show()
                14 -> ToastUtils.makeText(
                    hostContext, getHostContext().getString(R.string.cc_group_other_side_handle), 0,
                ).show()
                16 -> navigateToGroup(groupId)
            }
            if (ret != 16) {
                activity?.finish()
            }
        }

        // Failure only logs code and message; the page stays open and nothing is shown to the
        // user.
        override fun onFailure(code: Int?, message: String?) {
            Logger.e(code.toString())
            Logger.e(message)
        }
    }

    // 置顶消息设置结果
    private val topMessageCallback = object : ResultCallback<Boolean> {
        // The result can arrive after the view is gone, so both branches check isViewDestroyed
        // before hiding the loading overlay.
        override fun onSuccess(result: Boolean?) {
            if (!isViewDestroyed()) {
                showLoading(false)
                ToastUtils.showShortRes(hostContext, R.string.cc_group_top_message_change)
            }
        }

        override fun onFailure(code: Int?, message: String?) {
            if (!isViewDestroyed()) {
                showLoading(false)
            }
        }
    }

    /**
     * The order is required. Views must exist before loadSubjectData, because a cached group is
     * bound synchronously into them. loadSubjectData sets groupId, which the notice and promote
     * requests that follow depend on. loadSellerStatus only needs the current uid.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.cc_group_fragment_group_setting, container, false)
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
        return rootView
    }
    private lateinit var mLoadingView: View

    private lateinit var userCardView: View
    private lateinit var mEnterGroupRelativeLayout: RelativeLayout
    private val userlistTop5 = ArrayList<TGroupUserListItemVo>()
    private lateinit var switchGroupNoDisturbImageView: ImageView
    private lateinit var mEffectiveView: TextView
    private lateinit var groupCommentView2: View
    private lateinit var groupMemberView: View
    private lateinit var cardRow: View
    /*验证类型*/
    private lateinit var groupNameTextView2: TextView
    private lateinit var groupNoticeTextView2: TextView
    private lateinit var navigateBarBackImageView: ImageView
    /*收费相关*/
    internal lateinit var chargePriceTextView: TextView
    private lateinit var mImageTopMessage: ImageView
    private lateinit var groupAvatarImageView: ImageView
    private lateinit var navigateBarMoreImageView: ImageView
    private lateinit var mBottomGuideTextView: TextView
    private lateinit var mBottomContactTextView: TextView

    /**
     * 增加是否允许单独与群主私聊
     */
    private lateinit var mImageAllowChat: ImageView

    /**
     * Assigns mIvLoading, which showLoading dereferences. It runs before loadSubjectData because
     * fetchGroupInfo may call showLoading(true) immediately. The touch listener returns true so
     * that taps on the visible overlay are consumed.
     */
    private fun initLoadingView(view: View) {
        mStatusLayout = view.findViewById<View>(R.id.group_setting_loading_layout) as LoadingStatusLayout
        mLoadingView = view.findViewById<View>(R.id.group_loading_view)!!
        mIvLoading = mLoadingView.findViewById<View>(R.id.iv_loading) as ImageView
        // 用这个监听作为动作捕获，使点击不能向下传递
        mLoadingView.setOnTouchListener { _, _ -> true }
    }

    /**
     * context!! throws if the fragment is not attached. Both share icons start INVISIBLE and
     * become visible only when loadPromoteState gets a result. Their clicks are throttled through
     * ClickThrottle2, and the subscriptions are tied to the activity via addDisposable.
     */
    private fun initToolbarAndHeader(view: View) {
        val context: Context = this.context!!
        headerBgColor = context.getResources().getColor(R.color.cc_group_setting_header_bg_default)
        ScreenUtils.setTranslucent(activity, false)
        ScreenUtils.setStatusBarLightMode(activity, true)
        contentLayout = view.findViewById(R.id.group_setting_toolbar_rl)
        navigateBarTitleTextView = view.findViewById<View>(R.id.group_setting_toolbar_title) as TextView
        navigateBarBackImageView = view.findViewById<View>(R.id.group_setting_toolbar_back) as ImageView
        navigateBarMoreImageView = view.findViewById<View>(R.id.group_setting_toolbar_more) as ImageView
        navigateBarBackImageView.setOnClickListener(this)
        navigateBarMoreImageView.setOnClickListener(this)
        groupCommentView2 = view.findViewById<View>(R.id.group_setting_header_root)!!
        headerBackView = view.findViewById<View>(R.id.group_setting_header_bar_back)!!
        headerMoreView = view.findViewById<View>(R.id.group_setting_header_bar_more)!!
        headerGroupAvatarImageView = view.findViewById<View>(R.id.groupAvatarImageView) as ImageView
        headerGroupNameTextView = view.findViewById<View>(R.id.group_setting_header_group_name) as TextView
        headerGroupNumberTextView = view.findViewById<View>(R.id.group_setting_header_group_number) as TextView
        headerGroupTypeView = view.findViewById<View>(R.id.group_setting_header_group_type) as ImageView
        headerBackView.setOnClickListener(this)
        headerMoreView.setOnClickListener(this)
        // The header info area and the group-info row both lead to openGroupDetail through
        // onClick.
        view.findViewById<View>(R.id.group_setting_header_info_view)!!.setOnClickListener(this)
        displayImageOptions = ImageLoaderHelper.getHeadPicLoader().createDefaultOptions()
        mShareView = view.findViewById<ImageView>(R.id.group_setting_toolbar_share)!!
        mShareView.setVisibility(View.INVISIBLE)
        addDisposable(activity, ClickThrottle2.bindClick(ClickThrottle2.clicks(mShareView), this))
        mHeaderShareView = view.findViewById<ImageView>(R.id.group_setting_header_bar_share)!!
        mHeaderShareView.setVisibility(View.INVISIBLE)
        addDisposable(activity, ClickThrottle2.bindClick(ClickThrottle2.clicks(mHeaderShareView), this))
        mEffectiveView = view.findViewById<TextView>(R.id.groupEffectiveTextView)!!
        // The validity line stays hidden until bindHeader finds a positive end time.
        mEffectiveView.setVisibility(View.GONE)
    }

    private fun initMemberAndSettings(view: View) {
        groupAllUsersView = view.findViewById<View>(R.id.groupAllUsersView)!!
        groupMemberView = view.findViewById<View>(R.id.groupMemberView)!!
        groupMemberView.setOnClickListener(this)
        groupGridView = view.findViewById<View>(R.id.groupGridView) as HJGridView
        groupMemberTextView = view.findViewById<View>(R.id.groupMemberTextView) as TextView
        // The adapter is built on memberList itself. Member updates must change this list in
        // place for the grid to show them.
        memberAdapter = GroupUserAdapter(activity, memberList)
        groupGridView.setAdapter(memberAdapter)
        groupGridView.setEnabled(true)
        // Only the last position can be the invite cell, and only when its identity equals
        // memberIdentity. Example: three members plus the invite cell gives size 4, so position 3
        // invites. Five members with no invite cell (charge group, no power 9, or a school
        // product) leave position 4 as a real member, which falls through to onMemberItemClick.
        groupGridView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                //最后一项是邀请入群
                if (position == memberList.size - 1) {
                    val currentItem: TGroupUserListItemVo = memberList[position]
                    if (currentItem.identity == currentIdentity()) {
                        //收费群和普通群走不同的邀请流程
                        if (groupVo != null && groupVo?.isCharge() == 1) {
                            showActionDialog()
                        } else {
                            openInviteMember()
                        }
                        //添加埋点
                        BiEventBuilder.getInstance()
                            .begin(activity, "grpinfo_click_invite")
                            .commit()
                        return
                    }
                }
                // Any other cell, including a real member in the last position, opens the full
                // member list.
                onMemberItemClick()

            }
        })
        mEnterGroupRelativeLayout = view.findViewById<View>(R.id.relative_enter_group) as RelativeLayout
        mEnterGroupRelativeLayout.setOnClickListener(this)
        groupCommentView = view.findViewById<View>(R.id.groupCommentView)!!
        groupNoticeTitle = view.findViewById<View>(R.id.text_notice_title) as TextView
        groupCommentView.setOnClickListener(this)
        cardRow = view.findViewById<View>(R.id.linear_group_info_setting)!!
        groupInfoView = view.findViewById<View>(R.id.relative_group_info)!!
        groupInfoView.setOnClickListener(this)
        mVerifyTypeView = view.findViewById<View>(R.id.rl_add_group_type_view)!!
        mVerifyTypeView.setOnClickListener(this)
        mTvVerifyTypeName = view.findViewById<View>(R.id.tv_add_group_type) as TextView
        mSearchedView = view.findViewById<View>(R.id.rl_is_search)!!
        mIvCanSearch = view.findViewById<View>(R.id.iv_can_search) as ImageView
        mIvCanSearch.setOnClickListener(this)
        // Selected by default. loadGroupInfo later sets it from the property's isPublic flag, and
        // updatePublicStatus decides what to send from this state.
        mIvCanSearch.setSelected(true)
        mOpenGroupModeRootView = view.findViewById<View>(R.id.rl_is_group_open_mode)!!
        groupModeTextView = view.findViewById<View>(R.id.tv_group_open_mode) as TextView
        view.findViewById<View>(R.id.rl_is_group_open_mode)!!.setOnClickListener(this)
        userCardView = view.findViewById<View>(R.id.userCardView)!!
        userCardTextView = view.findViewById<View>(R.id.userCardTextView) as TextView
        userCardView.setOnClickListener(this)
        switchGroupNoDisturbView = view.findViewById<View>(R.id.switchGroupNoDisturbView)!!
        switchGroupNoDisturbImageView = view.findViewById<View>(R.id.switchGroupNoDisturbImageView) as ImageView
        mDisturbLine = view.findViewById<View>(R.id.view_disturb_line)!!
        switchGroupNoDisturbImageView.setOnClickListener(this)
        mTopMessageContainer = view.findViewById<View>(R.id.rl_top_message_container) as RelativeLayout
        mImageTopMessage = view.findViewById<View>(R.id.image_top_message_switch) as ImageView
        mImageTopMessage.setOnClickListener(this)
        //增加是否允许单独与群主私聊
        mAllowChatContainer = view.findViewById<View>(R.id.rl_allow_chat) as RelativeLayout
        mImageAllowChat = view.findViewById<View>(R.id.iv_allow_chat) as ImageView
        mImageAllowChat.setOnClickListener(this)
        mChargePriceView = view.findViewById<View>(R.id.rl_group_charge_price)!!
        chargePriceTextView = view.findViewById<View>(R.id.tv_charge_price) as TextView
        mChargePriceView.setOnClickListener(this)
        mBottomGuideRootView = view.findViewById<View>(R.id.group_setting_bottom_guide)!!
        mBottomGuideTextView = view.findViewById<View>(R.id.group_setting_bottom_guide_txt) as TextView
        mBottomContactTextView = view.findViewById<View>(R.id.group_setting_bottom_contact_txt) as TextView
        // The two strings are joined, and each span covers exactly one part. Example: a prefix of
        // length 10 and an end of length 4 colour 0..10 grey and 10..14 blue. onClick routes taps
        // on this text to openGroupPlus.
        val guideTxtPref: String = getString(R.string.cc_group_setting_bottom_txt_pref)
        val guideTxtEnd: String = getString(R.string.cc_group_setting_bottom_txt_end)
        val guideSpannable: SpannableString = SpannableString(guideTxtPref + guideTxtEnd)
        guideSpannable.setSpan(ForegroundColorSpan(Color.parseColor("#95A1AF")), 0, guideTxtPref.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        guideSpannable.setSpan(ForegroundColorSpan(Color.parseColor("#2F5AFF")), guideTxtPref.length, guideTxtPref.length + guideTxtEnd.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mBottomGuideTextView.setText(guideSpannable)
        mBottomGuideTextView.setOnClickListener(this)
        mBottomContactTextView.setOnClickListener(this)
    }

    private lateinit var rootView: View

    private lateinit var avatarImage: ImageView
    private lateinit var groupCommentView3: TextView
    private lateinit var groupCommentView5: ImageView

    private var pendingDisposable: Disposable? = null

    /**
     * Shows the compact toolbar only when the app bar is fully collapsed. Light status-bar icons
     * are used only in that state, since the expanded header sits behind the status bar. The
     * finishing check avoids changing the window of an activity that is closing.
     */
    private fun setupAppBar(view: View) {
        val appBarLayout = view.findViewById<View>(R.id.group_setting_appbar_layout) as AppBarLayout
        val toolbar = view.findViewById<View>(R.id.group_setting_toolbar)!!

        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
                when (state) {
                    AppBarStateChangeListener.State.COLLAPSED -> {
                        toolbar.visibility = View.VISIBLE
                        if (!this@GroupSettingFragment.isActivityFinishing()) {
                            ScreenUtils.setStatusBarLightMode(activity, true)
                        }
                    }
                    AppBarStateChangeListener.State.EXPANDED -> {
                        toolbar.visibility = View.GONE
                        if (!this@GroupSettingFragment.isActivityFinishing()) {
                            ScreenUtils.setStatusBarLightMode(activity, false)
                        }
                    }
                    else -> {// 中间状态
                        toolbar.visibility = View.GONE
                        if (!this@GroupSettingFragment.isActivityFinishing()) {
                            ScreenUtils.setStatusBarLightMode(activity, false)
                        }
                    }
                }
            }
        })

        // Only with a translucent status bar does the content start under it, so the toolbar and
        // header are grown by its height.
        if (ScreenUtils.isTranslucentStatusBar()) {
            mCollapsingToolbarLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Each pass of this body adds statusBarHeight on top of the current values, so
                    // it has to run only once. That is why the removal call comes first.
                    groupCommentView2.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (this@GroupSettingFragment.isActivityFinishing()) {
                        return
                    }

                    val statusBarHeight = ScreenUtils.getStatusBarHeight(activity)
                    // 头部添加状态栏 height 和 padding
                    val lp = toolbar.layoutParams
                    // Example: with a toolbar height of 56px and a status bar of 24px, the toolbar
                    // becomes 80px. The header back view is based on its measured height instead,
                    // because its layout height may not be a fixed value.
                    lp.height = toolbar.layoutParams.height + statusBarHeight

                    val clp = headerBackView.layoutParams
                    clp.height = headerBackView.measuredHeight + statusBarHeight

                    headerGroupNameTextView.setPadding(headerGroupNameTextView.paddingLeft,
                            headerGroupNameTextView.paddingTop + statusBarHeight, headerGroupNameTextView.paddingRight,
                            headerGroupNameTextView.paddingBottom)

                    headerBackView.setPadding(headerBackView.paddingLeft,
                            headerBackView.paddingTop + statusBarHeight, headerBackView.paddingRight,
                            headerBackView.paddingBottom)
                }
            })
        }
    }

    /**
     * activity!! throws when detached. A cached group is bound at once; otherwise fetchGroupInfo
     * shows the loading overlay and asks the server. Observers are registered in either case. The
     * user-list load's empty handlers drop both its value and any error.
     */
    private fun loadSubjectData() {
        groupId = activity!!.intent.getLongExtra("extra_subject_id", -1)

        val groupVo = ProxyFactory.getInstance().groupService.getGroup(groupId)
        if (groupVo == null) {
            fetchGroupInfo()
        } else {
            bindGroupData()
        }

        observeGroupUpdates()

        GroupUserCache.loadUserList(groupId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe({ }, { })
    }


    /**
     * Asks for notices with arguments 2 and 0. One notice shows its title. Two notices show the
     * title with the greater updatedTime, compared as strings with null treated as "". Zero or
     * more than two show the "none" text. Example: if the first has a null time and the second
     * does not, the second wins.
     */
    private fun loadNotice() {
        val disposable = noticeApi.getNoticeList(groupId, 2, 0).filterSingle().subscribe(object : Consumer<BaseItems<NoticeVO>> {
            @Throws(Exception::class)
            override fun accept(items: BaseItems<NoticeVO>) {
                if (this@GroupSettingFragment.isActivityFinishing()) {
                    return
                }
                val noticeList = items.items
                var text: CharSequence? = null
                if (noticeList != null && noticeList.size == 1) {
                    text = noticeList[0].noticeTitle
                } else if (noticeList != null && noticeList.size == 2) {
                    val tmpText = if ((noticeList[0].updatedTime ?: "") > (noticeList[1].updatedTime ?: "")) noticeList[0] else noticeList[1]
                    text = tmpText.noticeTitle
                } else {
                    text = resources.getText(R.string.cc_group_notice_none)
                }
                groupNoticeTitle.text = text
            }
        }, object : RemoteErrorConsumer() {
            // Any request error falls back to the same "none" text, so the row never keeps stale
            // content.
            override fun showError(code: Int, msg: String?) {
                if (this@GroupSettingFragment.isActivityFinishing()) {
                    return
                }
                groupNoticeTitle.text = resources.getText(R.string.cc_group_notice_none)
            }
        })
        // The subscription is tied to the activity, so it is disposed with the activity rather
        // than with this view.
        addDisposable(activity, disposable)
    }

    /**
     * 获取推广权限
     */
    private fun loadPromoteState() {
        // Both share buttons become visible on either outcome. The promote icon and a stored
        // promoteInfoVo appear only when the data reports promote power. Otherwise, and on any
        // error, the plain dark and white share selectors are used.
        val disposable = promoteApi.fetchPromotePower(PromoteContentType.GROUP.value, groupId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(object : Consumer<BaseResponseSingleData<PromoteInfoVo>> {
                    override fun accept(data: BaseResponseSingleData<PromoteInfoVo>) {
                        mShareView.visibility = View.VISIBLE
                        mHeaderShareView.visibility = View.VISIBLE
                        if (data.data != null && data.data.hasPromotePower()) {
                            promoteInfoVo = data.data
                            mShareView.setImageResource(R.drawable.cc_icon_share_promote)
                            mHeaderShareView.setImageResource(R.drawable.cc_icon_share_promote)
                        } else {
                            mShareView.setImageResource(R.drawable.cc_group_btn_share_dark_selector)
                            mHeaderShareView.setImageResource(R.drawable.cc_group_btn_share_white_selector)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        mShareView.visibility = View.VISIBLE
                        mHeaderShareView.visibility = View.VISIBLE
                        mShareView.setImageResource(R.drawable.cc_group_btn_share_dark_selector)
                        mHeaderShareView.setImageResource(R.drawable.cc_group_btn_share_white_selector)
                    }
                })
        addDisposable(activity, disposable)
    }

    /**
     * 绑定群聊数据
     */
    private fun bindGroupData() {
        // isAdmin is computed from self info first, because refreshContent's helpers rely on it.
        // When the group is not cached, the page finishes and the method stops before touching any
        // view.
        isAdmin = this.isGroupManager()

        val groupService = ProxyFactory.getInstance().groupService
        val groupVo = groupService.getGroup(groupId)
        this.groupVo = groupVo
        if (groupVo == null) {
            if (!isActivityFinishing()) {
                val activity = activity
                if (activity != null) {
                    activity.finish()
                }
            }
            return
        }
        val uid = UserManager.getInstance().currentUid.toLong()
        isOwner = groupVo.createId == uid.toLong()
        isPublicGroup = groupVo.openType == 0

        val selfInfo = GroupServiceImpl.getSelfInfo(groupId)
        // A missing self info or user yields 255, which matches neither identity 1 nor 2 in any
        // rule below.
        val identity: Short = selfInfo?.user?.identity ?: 255
        groupMode = identity.toInt()

        val groupUserService = ProxyFactory.getInstance().groupUserManager
        groupUserVo = groupUserService.getGroupUser(groupId, uid)
        val userGroupService = ProxyFactory.getInstance().userGroupService
        userGroupVo = userGroupService.getUserGroup(uid, groupId)
        val conversationService = ProxyFactory.getInstance().conversationService
        conversationVo = conversationService.getConversation(
                MessageVo.CATEGORY.GroupChat.value, MessageVo.DOMAIN.Group.value, groupId)
        // Without a stored conversation, one is built in memory with the group chat category,
        // group domain and groupId. That gives updateTopMessage a category and subject id to send.
        if (conversationVo == null) {
            conversationVo = ConversationVo()
            conversationVo?.subjectDomain = MessageVo.DOMAIN.Group
            conversationVo?.subjectId = groupId
            conversationVo?.category = MessageVo.CATEGORY.GroupChat
        }
        updateVerifyType(groupVo)

        //右上角菜单
        if (isOwner) {
            // The owner needs power 1 and anyone else power 95 to see the more button.
            // refreshMoreState repeats this rule, and refreshContent may still override it for
            // school products.
            if (GroupServiceImpl.hasPower(groupId, 1)) {
                headerMoreView.visibility = View.VISIBLE
                navigateBarMoreImageView.visibility = View.VISIBLE
            } else {

                headerMoreView.visibility = View.GONE
                navigateBarMoreImageView.visibility = View.GONE
            }
        } else if (GroupServiceImpl.hasPower(groupId, 95)) {
            headerMoreView.visibility = View.VISIBLE
            navigateBarMoreImageView.visibility = View.VISIBLE
        } else {
            headerMoreView.visibility = View.GONE
            navigateBarMoreImageView.visibility = View.GONE
        }
        refreshContent()

    }

    /**
     * 拉取群信息
     */
    private fun fetchGroupInfo() {
        // The overlay shown here stays up until some later path calls showLoading(false).
        showLoading(true)
        ProxyFactory.getInstance().groupService.fetchGroupDetail(groupId, GroupSettingFragmentHideLoadingCallback(this))
    }

    /**
     * 加载群成员
     */
    private fun loadGroupMembers() {
        // The emitter reads the cache on the subscribing thread, since there is no subscribeOn,
        // and the list is delivered on the main thread. A detached fragment skips the update
        // because updateGroupMembers needs the activity context for its resources.
        Observable.create(object : ObservableOnSubscribe<TGroupUserListVo> {
            @Throws(Exception::class)
            override fun subscribe(e: ObservableEmitter<TGroupUserListVo>) {
                e.onNext(GroupUserCache.getCachedUserList(groupId))
                e.onComplete()
            }
        }).observeOn(SchedulerProvider.mainThread()).subscribe(object : Consumer<TGroupUserListVo> {
            @Throws(Exception::class)
            override fun accept(groupUserMap: TGroupUserListVo) {
                val activity = activity
                if (activity != null) {
                    updateGroupMembers(groupUserMap)
                }
            }
        })
    }

    /**
     * The emitted 1 is only a trigger; the task itself is what runs.
     */
    internal fun scheduleTask(task: () -> Unit) {
        // Runs the task on the main thread (it draws views) and adds it to compositeDisposable so it can be
        // disposed with the fragment.
        compositeDisposable.add(Observable.just(1).subscribeOn(MainThreadScheduler.mainThread()).subscribe(GroupSettingFragmentTaskConsumer(task)))
    }


    /**
     * 监听群更新
     */
    private fun observeGroupUpdates() {

        // Each registration here has a counterpart in unregisterObservers, which onDestroyView
        // calls. The power check's result is force-unwrapped, so a null result throws. On true,
        // the group detail is fetched again, and the verify rows, the more buttons and the
        // property rows are refreshed. Exceptions from that refresh are printed and then ignored.
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestGroupNotifyF(groupId, groupNotifyObserver)


        ProxyFactory.getInstance().groupCheckService.checkPower(object : Callback3<Boolean> {
            override fun onResult(result: Boolean?) {
                if (result!!) {
                    ProxyFactory.getInstance().groupService.fetchGroupDetail(groupId, object : ResultCallback<GroupVo> {
                        override fun onSuccess(groupVo: GroupVo?) {
                            try {
                                updateVerifyViews(groupVo)
                                refreshMoreState()
                                loadGroupInfo(groupId)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }

                        override fun onFailure(code: Int?, msg: String?) {

                        }
                    })
                }
            }
        })

        // A previous user-update subscription is disposed before a new one is made, so calling
        // this twice does not stack two refresh streams.
        if (pendingDisposable != null && !pendingDisposable!!.isDisposed) {
            pendingDisposable?.dispose()
            pendingDisposable = null
        }
        pendingDisposable = GroupUserCache.observeUserUpdates(groupId).subscribe {
            refreshMoreState()
            loadGroupInfo(groupId)
            loadGroupMembers()

        }
        // java.util.Observable.addObserver ignores an observer that is already registered, so
        // repeated registration still leads to one update call per notification.
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.quizState.addObserver(this)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.micInfoState.addObserver(this)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.silentState.addObserver(this)

        // The "NewerNotice" tag is the uuid that parse checks. unregisterObservers passes the same
        // tag when detaching.
        ServiceLocator2.getInstance().getService(GroupUserCallback::class.java).onUserUpdate("NewerNotice", this)

        ListenerRegistry4.getInstance().addPriorityListener(eventListener)
    }
    private lateinit var navigateBarTitleTextView: TextView
    private lateinit var headerGroupAvatarImageView: ImageView
    private lateinit var headerGroupNumberTextView: TextView
    private lateinit var mOpenGroupModeRootView: View
    private lateinit var mBottomGuideRootView: View
    private lateinit var headerGroupTypeView: ImageView
    private lateinit var infoContainer: RelativeLayout
    private lateinit var mStatusLayout: LoadingStatusLayout
    private lateinit var groupManagerView: View
    private lateinit var headerGroupNameTextView: TextView
    private lateinit var groupModeTextView: TextView
    private lateinit var mAllowChatContainer: RelativeLayout

    /**
     * 注销通知
     */
    private fun unregisterObservers() {
        // Mirrors observeGroupUpdates: the same groupNotifyObserver, the same three states, the
        // same tag and the same eventListener. clearAll on the core proxy runs here as well.
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestNotifyGroup(groupNotifyObserver)
        ProxyFactory.getInstance().groupCoreProxy.clearAll()

        if (null != pendingDisposable && pendingDisposable?.isDisposed() == false) {
            pendingDisposable?.dispose()
            pendingDisposable = null
        }
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.quizState.deleteObserver(this)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.micInfoState.deleteObserver(this)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.silentState.deleteObserver(this)
        ServiceLocator2.getInstance().getService(GroupUserCallback::class.java).onGroupUsers("NewerNotice", this)
        ListenerRegistry4.getInstance().removePriorityListener(eventListener)
    }

    override fun parse(changeModel: DataChangeModel) {
        // Acts only on "NewerNotice" changes for this group; changeId is compared with groupId as
        // text, e.g. groupId 123 matches "123". An empty or null source resets the notice row to
        // the "none" text, and anything else is shown as the new title.
        if (changeModel.uuid.equals("NewerNotice") && changeModel.changeId.equals(groupId.toString())) {
            if (TextUtils.isEmpty(changeModel.source as CharSequence?)) {
                groupNoticeTitle.text = hostContext.getText(R.string.cc_group_notice_none)
            } else {
                groupNoticeTitle.text = changeModel.source as CharSequence?
            }
        }

    }

    /**
     * 刷新群内容
     */
    private fun refreshContent() {
        // The sub-steps run in a fixed order: header, switches, group rows, enter row, then the
        // guide, open-mode and allow-chat rows. The school-product block at the end overrides the
        // more-button visibility that bindGroupData chose.
        if (groupVo == null) {
            mStatusLayout.showError()
        } else {
            mStatusLayout.showContent()

            bindHeader()
            refreshSwitchViews()
            updateGroupViews()

            updateEnterGroupView()

            // The bottom guide is visible to the owner or to identity 1 or 2, and hidden for
            // school products in every case.
            if (!isOwner && groupMode != 2 && groupMode != 1) {
                mBottomGuideRootView.visibility = View.GONE
            } else {
                mBottomGuideRootView.visibility = if (ProductRegistry.getProductType().isSchool) View.GONE else View.VISIBLE
            }
            if (isOwner || groupMode == 2) {
                mOpenGroupModeRootView.visibility = if (ProductRegistry.getProductType().isSchool) View.GONE else View.VISIBLE
                val groupInfoMessage = GroupServiceImpl.getGroupInfo(groupId)
                if (groupInfoMessage != null) {
                    // Modality 2 shows CHAT and anything else CONTENT. With no group info, the row
                    // keeps its previous text.
                    if (groupInfoMessage.modality == 2) {
                        updateOpenModeText(GroupOpenModePopupWindow.MODE.CHAT)
                    } else {
                        updateOpenModeText(GroupOpenModePopupWindow.MODE.CONTENT)
                    }
                }
            } else {
                mOpenGroupModeRootView.visibility = View.GONE
            }

            updateAllowChatSwitch()
            if (ProductRegistry.getProductType().isSchool) {
                // For school products, the more button shows only to a non-owner whose identity is
                // not 2, in a group with openType 0.
                if (!isOwner && groupMode != 2 && groupVo?.openType == 0) {
                    headerMoreView.setVisibility(View.VISIBLE)
                    navigateBarMoreImageView.setVisibility(View.VISIBLE)
                } else {
                    headerMoreView.setVisibility(View.GONE)
                    navigateBarMoreImageView.setVisibility(View.GONE)
                }
            }
        }
    }


    private fun updateAllowChatSwitch() {
        // The row exists only for school products with power 140. The icon mirrors option 32 as
        // the option proxy reports it.
        if (ProductRegistry.getProductType().isSchool && GroupServiceImpl.hasPower(groupId, 140)) {
            mAllowChatContainer.visibility = View.VISIBLE
            if (ProxyFactory.getInstance().optionProxy.isOptionEnabled(groupId, 32)) {
                mImageAllowChat.setImageResource(R.drawable.cc_pubres_switch_on)
            } else {
                mImageAllowChat.setImageResource(R.drawable.cc_pubres_switch_off)
            }
        } else {
            mAllowChatContainer.visibility = View.GONE
        }
    }

    /** The allow-chat switch: student chat (option 32) turned the other way on the IM server, then shown as kept. */
    private fun toggleAllowChat() {
        showLoading(true)
        // On success, the switch is redrawn by reading option 32 again rather than by flipping the
        // icon locally, so the icon shows what the proxy reports after the call.
        ProxyFactory.getInstance().optionProxy.toggleOption(groupId, 32, CallbackWrapper.wrap(object : ResultCallback<Boolean> {
            override fun onSuccess(success: Boolean?) {
                if (isActivityFinishing()) {
                    return
                }
                showLoading(false)
                updateAllowChatSwitch()
            }

            override fun onFailure(errorCode: Int?, message: String?) {
                if (isActivityFinishing()) {
                    return
                }
                showLoading(false)
                // An empty server message falls back to the generic "set failed" string.
                ToastUtils.showShort(activity!!, if (TextUtils.isEmpty(message)) getString(R.string.cc_group_setting_set_modality_no) else message!!)
            }
        }))
    }

    /**
     * The title and name are set before the avatar loads, and the default avatar image is shown
     * until Glide replaces it. updateGroupNameText is called twice; the second call's text
     * replaces the first.
     */
    private fun bindHeader() {
        navigateBarTitleTextView.text = groupVo?.groupName ?: ""
        headerGroupAvatarImageView.setImageResource(R.drawable.cc_core_group_message_list)
        updateGroupNameText(Color.WHITE)
        updateGroupNameText(headerBgColor)
        // 头像
        if (!TextUtils.isEmpty(groupVo?.groupAvatar)) {
            com.bumptech.glide.Glide.with(getContext()!!)
                .load(groupVo?.groupAvatar)
                .apply(RequestOptions()
                    .transform(CenterCrop())
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                .listener(PaletteLoader.load(groupVo?.groupAvatar)
                    .createListener(object : PaletteCallbacks.Listener {
                        // When the palette is ready, its dominant colour, or the default resource
                        // when there is no palette, repaints the toolbar and the header.
                        override fun onGenerated(palette: Palette?) {
                            if (isActivityFinishing()) {
                                return
                            }
                            val defaultColor = getContext()!!.resources.getColor(R.color.cc_group_setting_header_bg_default)
                            headerBgColor = palette?.getDominantColor(defaultColor) ?: defaultColor
                            contentLayout?.setBackgroundColor(headerBgColor)
                            updateHeaderBgColor(headerBgColor)
                        }
                    }))
                .into(headerGroupAvatarImageView)
        }
        headerGroupNumberTextView.text = hostContext.getString(R.string.cc_group_id_text, groupVo?.groupShowId.toString())
        // Only one badge is shown, checked in this order: charge, then openType 1, then groupType
        // 1. Example: a charge group with openType 1 shows the charge badge.
        if (groupVo != null && groupVo?.isCharge() == 1) {
            headerGroupTypeView.visibility = View.VISIBLE
            headerGroupTypeView.setImageResource(R.drawable.cc_pic_charge)
        } else if (groupVo != null && groupVo?.openType == 1) {
            headerGroupTypeView.visibility = View.VISIBLE
            headerGroupTypeView.setImageResource(R.drawable.cc_group_private)
        } else if (groupVo != null && groupVo?.groupType == 1) {
            headerGroupTypeView.visibility = View.VISIBLE
            headerGroupTypeView.setImageResource(R.drawable.cc_pic_vip)
        } else {
            headerGroupTypeView.visibility = View.GONE
        }


        // The user's own expireTime is used first. Only when it is missing or not positive, and
        // the group's effective type is fixed or follow, is the group's end time used instead.
        var endTime = GroupServiceImpl.getSelfInfo(groupId)?.effectiveInfo?.expireTime?.toLong() ?: 0
        if (endTime <= 0) {
            val effectiveType = GroupServiceImpl.getGroupInfo(groupId)?.effectiveType ?: 0
            if (GroupEffectiveType.isFixedOrFollowEffective(effectiveType)) {
                endTime = GroupServiceImpl.getGroupInfo(groupId)?.effectiveEndtime?.toLong() ?: 0
            }
        }
        if (endTime > 0) {
            mEffectiveView.visibility = View.VISIBLE
            // endTime is multiplied by 1000 before formatDate, e.g. 5000 becomes 5,000,000.
            mEffectiveView.text = getString(R.string.cc_group_content_effective, DateTimeUtils.formatDate(endTime * 1000))
        } else {
            mEffectiveView.visibility = View.GONE
        }
    }

    /**
     * A null group name becomes "". The info icon is appended after a single space.
     */
    private fun updateGroupNameText(headerBgColor: Int) {
        headerGroupNameTextView.text = SpannableStringBuilder(groupVo?.groupName ?: "").append(" ").append(createInfoIcon(headerBgColor))
    }

    /**
     * The "." is only a placeholder character that the image span covers at index 0..1. The
     * drawable is copied through its constant state and mutated, so setting 17dp bounds on it does
     * not alter other users of the same resource.
     */
    private fun createInfoIcon(headerBgColor: Int): SpannableString {
        val sp = SpannableString(".")
        val info = hostContext.resources.getDrawable(R.drawable.cc_group_icon_setting_infor_white)
        val wrappedDrawable = DrawableCompat.wrap(info.getConstantState()?.newDrawable() ?: info).mutate()
        wrappedDrawable.setBounds(0, 0, DensityUtils.dp(hostContext, 17f), DensityUtils.dp(hostContext, 17f))
        sp.setSpan(CenterAlignImageSpan(wrappedDrawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return sp
    }


    /**
     * A null group returns before verifyCategory is touched. Types 0 to 3 each map to a label, and
     * type 2 uses a separate label for charge groups. Any other type leaves the previous label in
     * place.
     */
    private fun updateVerifyType(group: GroupVo?) {
        group ?: return
        verifyCategory = group.verifyType
        if (group.verifyType == 0) {
            mTvVerifyTypeName.text = hostContext.getString(R.string.cc_group_verify_auto)
        } else if (1 == group.verifyType) {
            mTvVerifyTypeName.text = hostContext.getString(R.string.cc_group_verify_authority_need)
        } else if (2 == group.verifyType) {
            if (group.isCharge() == 1) {
                mTvVerifyTypeName.text = hostContext.getString(R.string.cc_group_stop_sell)
            } else {
                mTvVerifyTypeName.text = hostContext.getString(R.string.cc_group_verify_forbid)
            }
        } else if (3 == group.verifyType) {
            mTvVerifyTypeName.text = hostContext.getString(R.string.cc_group_verify_charge)
        }
    }
    private lateinit var mTopMessageContainer: RelativeLayout
    private lateinit var mDisturbLine: View
    private lateinit var switchGroupNoDisturbView: View
    private lateinit var headerView: View


    private fun refreshSwitchViews() {
        // An admin always sees the no-disturb row, shown on when notifyStatus is -1 and off
        // otherwise. A public group's non-admin has it hidden. A user who is neither keeps
        // whatever visibility the row already had.
        if (isAdmin || isPublicGroup) {
            switchGroupNoDisturbView.visibility = View.GONE
            if (isAdmin) {
                switchGroupNoDisturbView.visibility = View.VISIBLE
                val vo = groupVo
                if (vo != null && vo.notifyStatus == -1) {
                    switchGroupNoDisturbImageView.setImageResource(R.drawable.cc_pubres_switch_on)
                } else {
                    switchGroupNoDisturbImageView.setImageResource(R.drawable.cc_pubres_switch_off)
                }
            }
        }

        val accountSdk = UserManager.getInstance()
        // The top-message row and its divider need a login token. The switch reads topMessageFlag
        // 1 as on, and a missing conversation reads as off.
        if (accountSdk.hasLoginToken()) {
            mTopMessageContainer.visibility = View.VISIBLE
            mDisturbLine.visibility = View.VISIBLE

            val conv = conversationVo
            if (conv != null && conv.topMessageFlag == 1) {
                mImageTopMessage.setImageResource(R.drawable.cc_pubres_switch_on)
            } else {
                mImageTopMessage.setImageResource(R.drawable.cc_pubres_switch_off)
            }
        } else {
            mTopMessageContainer.visibility = View.GONE
            mDisturbLine.visibility = View.GONE
        }


    }

    private fun updateGroupViews() {
        // Admins and public-group members see the comment row. The card row is shown only for an
        // admin whose groupUserVo exists, and never for school products. Everyone else has the
        // comment, verify, price and search rows hidden.
        if (isAdmin || isPublicGroup) {
            groupCommentView.visibility = View.VISIBLE

            if (isAdmin) {
                if (groupUserVo != null) {
                    if (!TextUtils.isEmpty(groupUserVo?.userCard)) {
                        userCardTextView.text = groupUserVo?.userCard
                    } else {
                        userCardTextView.text = ""
                        userCardTextView.setHint(R.string.cc_group_card_default_text)
                    }

                    userCardView.visibility = if (ProductRegistry.getProductType().isSchool) View.GONE else View.VISIBLE
                }
            } else {
                userCardView.visibility = View.GONE
            }
            updateVerifyViews(groupVo)

            groupAllUsersView.visibility = View.VISIBLE
        } else {
            groupCommentView.visibility = View.GONE
            mVerifyTypeView.visibility = View.GONE
            mChargePriceView.visibility = View.GONE
            mSearchedView.visibility = View.GONE
        }
    }

    /**
     * 根据付费状态、开放类型和当前模式，切换验证方式、价格、可搜索和群信息这几行的可见性
     */
    private fun updateVerifyViews(vo: GroupVo?) {
        if (vo == null) {
            return
        }
        // All four rows are reset to GONE first, so each call starts from the same state. Example:
        // in a charge group, identity 2 sees verify, price and info, while identity 1 sees none.
        // In an openType 1 group, identity 2 sees search, verify and info, and identity 1 sees
        // verify and info.
        mVerifyTypeView.visibility = View.GONE
        mChargePriceView.visibility = View.GONE
        mSearchedView.visibility = View.GONE
        groupInfoView.visibility = View.GONE

        if (vo.isCharge() == 1) {
            if (groupMode == 2) {
                mVerifyTypeView.visibility = View.VISIBLE
                mChargePriceView.visibility = View.VISIBLE
                mSearchedView.visibility = View.GONE
                groupInfoView.visibility = View.VISIBLE
            }
        } else {
            if (vo.openType == 1) {
                if (groupMode == 2) {
                    mSearchedView.visibility = View.VISIBLE
                    mVerifyTypeView.visibility = View.VISIBLE
                    groupInfoView.visibility = View.VISIBLE

                } else if (groupMode == 1) {
                    mVerifyTypeView.visibility = View.VISIBLE
                    groupInfoView.visibility = View.VISIBLE
                }
            } else if (vo.openType == 0) {
                if (groupMode == 2 || groupMode == 1) {
                    mVerifyTypeView.visibility = View.GONE
                    groupInfoView.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun updateEnterGroupView() {
        // School products never show the row, and neither does anyone whose identity is not 2.
        // Otherwise it shows when openType is 0 with verifyType 0, or when verifyType is 3.
        // Example: openType 1 with verifyType 3 shows it; openType 0 with verifyType 1 hides it.
        if (ProductRegistry.getProductType().isSchool) {
            mEnterGroupRelativeLayout.visibility = View.GONE
            return
        }
        val vo = groupVo
        if (vo == null || groupMode != 2) {
            mEnterGroupRelativeLayout.visibility = View.GONE
            return
        }

        val currentVo = groupVo
        if ((vo.openType != 0
                || currentVo == null
                || currentVo.verifyType != 0)
                && (null == groupVo || 3 != groupVo!!.verifyType)) {
            mEnterGroupRelativeLayout.visibility = View.GONE
        } else {
            mEnterGroupRelativeLayout.visibility = View.VISIBLE
        }
    }

    private fun loadGroupInfo(targetGroupId: Long) {
        if (activity == null || activity!!.isFinishing) {
            return
        }
        // Reads through getGroupProxy rather than groupService, and leaves the views untouched
        // when no group comes back.
        groupVo = ProxyFactory.getInstance().getGroupProxy().getGroup(targetGroupId)
        if (groupVo == null) {
            return
        }
        val vo = groupVo


        // A group with openType 0 sets groupStatus 1, hides search and price, and fetches the
        // property only for the member-limit line. Other groups fetch it only for identity 1 or 2.
        if (vo!!.openType == 0) {
            mSearchedView.visibility = View.GONE
            mChargePriceView.visibility = View.GONE
            groupStatus = 1
            requestGroupProperty(onLoaded = { vo ->
                setMemberLimitText(vo.maxLimitMember)
            }, onFailed = {
                updateGroupNameText(groupStatus)
            })
        } else {
            if (groupMode == 2 || groupMode == 1) {
                requestGroupProperty(onLoaded = { vo ->
                    val isCharge = vo.isCharge
                    if (isCharge == 1) {
                        // The hint shows maxPrice cut to an integer, e.g. 99.9 becomes "99". The
                        // price field is formatted to two decimals, and the search switch follows
                        // isPublic equal to 1.
                        chargePriceTextView.hint = hostContext.getString(R.string.cc_group_price_hint, vo.maxPrice.toInt().toString() + "")
                        setMaxPrice(vo.maxPrice)
                        mIvCanSearch.isSelected = vo.isPublic() == 1

                        groupStatus = 3
                        chargePriceTextView.text = NumberFormats.formatTwoDecimals(vo.price)
                    } else {
                        mIvCanSearch.isSelected = vo.isPublic() == 1
                        groupStatus = 2
                    }
                    updateGroupNameText(groupMode)
                    setMemberLimitText(vo.maxLimitMember)
                }, onFailed = {
                    groupInfoView.visibility = View.GONE
                    if (::dissolveView.isInitialized) dissolveView.visibility = View.GONE
                    mVerifyTypeView.visibility = View.GONE

                    updateGroupNameText(groupStatus)
                })
            }
        }
    }

    //请求群属性
    internal fun requestGroupProperty(onLoaded: (GroupPropertyVo) -> Unit, onFailed: () -> Unit) {
        // The request uses groupVo's own groupId, or 0 when groupVo is null, rather than the
        // groupId field. Both outcomes hide the loading overlay unless the activity is gone. A
        // null success value clears groupPropertyVo and skips onLoaded.
        showLoading(true)
        val proxyFactory = ProxyFactory.getInstance()
        val groupPropertyProxy = proxyFactory.getGroupPropertyProxy()
        groupPropertyProxy.fetchGroupProperty(groupVo?.groupId?.toInt() ?: 0, object : ResultCallback<Any?> {
            override fun onSuccess(result: Any?) {
                handleGroupProperty(result as GroupPropertyVo?)
            }

            override fun onFailure(code: Int?, message: String?) {
                if (activity == null || activity!!.isFinishing) {
                    return
                }

                showLoading(false)

                groupPropertyVo = null
                onFailed()
            }

            fun handleGroupProperty(vo: GroupPropertyVo?) {
                if (activity == null || activity!!.isFinishing) {
                    return
                }
                showLoading(false)

                groupPropertyVo = vo

                if (vo == null) {
                    return
                }

                onLoaded(vo)
            }
        })
    }


    /**
     * Example: a limit text of length 12 gets grey over 0..12, and the contact text gets blue from
     * 12 to the end. onClick has no case for this text view's id.
     */
    private fun setMemberLimitText(memberLimit: Int) {
        val limitText = hostContext.getString(R.string.cc_group_member_limit, memberLimit)
        val contactText = hostContext.getString(R.string.cc_group_contact)
        val spannable = SpannableString(limitText + contactText)
        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#95A1AF")), 0, limitText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#2F5AFF")), limitText.length,
                limitText.length + contactText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        mBottomContactTextView.text = spannable
    }

    private fun updateGroupMembers(vo: TGroupUserListVo?) {
        // The list is cleared and refilled in place because the adapter holds this same list. The
        // incoming list is itself sorted in place by identity, highest first. Example: eight
        // members give the top five plus, where allowed, the invite cell, and the count line shows
        // totalCount.
        memberList.clear()
        if (vo != null && vo.groupUserListItemVoList != null) {
            val groupUserListItemVoList = vo.groupUserListItemVoList
            sortMembers(groupUserListItemVoList)
            if (vo.groupUserListItemVoList.size > 5) {
                for (index in 0..4) {
                    memberList.add(vo.groupUserListItemVoList[index])
                }
            } else {
                memberList.addAll(vo.groupUserListItemVoList)
            }
        }
        // The invite cell is appended only for a non-charge or unknown group, with power 9,
        // outside the SCHOOL product.
        if ((null == groupVo || groupVo?.isCharge() != 1)
                && GroupServiceImpl.hasPower(groupId, 9)
                && ProductRegistry.getProductType() != ProductType.SCHOOL) {
            var item = TGroupUserListItemVo()
            item.identity = memberIdentity
            memberList.add(item)
        }

        if (memberList.size == 0) {
            groupGridView.visibility = View.GONE
        } else {
            groupGridView.visibility = View.VISIBLE
        }

        memberAdapter?.notifyDataSetChanged();
        // 如果 vo 是 null 的话，写一个 0
        groupMemberTextView.text = hostContext.getString(R.string.cc_group_member_count, vo?.totalCount ?: 0)
    }

    /**
     * 是否是加入群的管理员或者群主
     *
     * @return 是：true 不是：false
     */
    private fun isAdminOrOwner(): Boolean {
        val info = GroupServiceImpl.getSelfInfo(groupId)
        // A missing self info or user becomes 255, so it counts as neither identity 1 nor 2.
        val identity = info?.getUser()?.getIdentity()?.toInt() ?: 255
        return identity == 2 || identity == 1
    }

    /**
     * Collections.sort is stable, so members with equal identity keep their server order.
     */
    private fun sortMembers(list: List<TGroupUserListItemVo>) {
        Collections.sort(list, UserComparator())
    }


    /**
     * Sorts by identity, highest first. Example: identities [1, 2, 0] become [2, 1, 0].
     */
    private class UserComparator : Comparator<TGroupUserListItemVo> {
        override fun compare(o1: TGroupUserListItemVo, o2: TGroupUserListItemVo): Int {
            return o2.identity.compareTo(o1.identity)
        }
    }

	private var mAllowChatImageView : ImageView? = null
	private var mAvatarImage : ImageView? = null
	private var mCardArrow : ImageView? = null
	private var mCardRow : View? = null
	private var mChargeView : View? = null
	private var mContentLayout : View? = null
	private var mContentLayout2 : RelativeLayout? = null
	private var mCountText : TextView? = null
	private var mDissolveView : View? = null
	private var mGroupAllUsersView : View? = null
	private var mGroupCommentView2 : View? = null
	private var mGroupGridView : HJGridView? = null
	private var mGroupMemberTextView : TextView? = null
	private var mGroupNameTextView : TextView? = null
	private var mGroupNoticeTextView : TextView? = null
	private var mHeaderBackView : View? = null
	private var mHeaderMoreView : View? = null
	private var mHeaderTopImageView : ImageView? = null
	private var mLoadingStatusLayout : LoadingStatusLayout? = null
	private var mRootView : View? = null
	private var mUserCardTextView : TextView? = null
	private var mArrowImage : ImageView? = null


	// Toggles notification for groupId. Both notifyStatus 0 and 1 send notify = true; any other
	// status, or a null groupVo, sends false. The result of updateGroupNotify is not observed
	// here (null callback).
	private fun updateNotifySetting()
	{
		// Returns with a toast before the loading overlay appears, so an offline tap changes
		// nothing.
		if (!DeviceInfo5.hasAnyNetworkConnection(hostContext))
		{
			ToastUtils.createToast(hostContext, hostContext.getString(R.string.cc_pubres_load_net_error),
				Toast.LENGTH_SHORT).show()
			return
		}

		// notifyStatus 0 and 1 both map to true here. Nothing in this method hides the overlay;
		// the ScoreObservable branch of update calls showLoading(false).
		showLoading(true)
		var notify = false
		if (groupVo != null && groupVo!!.notifyStatus == 0)
		{
			notify = true
		}
		else if (groupVo != null && groupVo!!.notifyStatus == 1)
		{
			notify = true
		}

		// Marks, only once, that the user changed mute by hand for this group. quitGroup and
		// dissolveGroup remove the mark on success.
		val preference = UserPreferences.getInstance()
		val instance = UserManager.getInstance()
		val isSetManual = preference.isUserSetMuteManual(instance.currentUid, groupId.toInt())
		if (!isSetManual)
		{
			val preferenceu = UserPreferences.getInstance()
			preferenceu.setUserSetMuteManual(UserManager.getInstance().currentUid, groupId.toInt(), true)
		}
		var groupManager = ProxyFactory.getInstance().groupMemberManager
		groupManager.updateGroupNotify(groupId, notify, null)
	}

	// Order matters: network check, then login, then a fresh group query, so every later decision
	// uses server data rather than the cached groupVo.
	private fun joinGroup()
	{
		if (!DeviceInfo5.hasAnyNetworkConnection(hostContext))
		{
			ToastUtils.createToast(hostContext, hostContext.getString(R.string.cc_pubres_load_net_error),
				Toast.LENGTH_SHORT).show()
			return
		}

		// Without a login token, the login flow is opened and the method returns, so the user has
		// to tap again afterwards.
		if (!UserManager.getInstance().hasLoginToken())
		{
			UserManager.getInstance().login(activity, false, null)
			return
		}

		var groupQueryManager = ProxyFactory.getInstance().groupService
		groupQueryManager.fetchGroupDetail(groupId, object : ResultCallback<GroupVo?>
		{
			override fun onSuccess(group : GroupVo?)
			{
				// After the fresh fetch, the checks run in order. A null group clears the invite
				// count and shows a tip. A reached invite limit opens the exit dialog, which
				// closes the page. A charge group only turns notifications off. Join state 1
				// reloads the property rows. Anything else sends an invite.
				if (activity == null || activity != null && activity!!.isFinishing)
				{
					return
				}

				if (group == null)
				{
					var groupMemberManager = ProxyFactory.getInstance().groupMemberManager
					groupMemberManager.clearInviteCount(groupId.toInt())
					ToastUtils.createToast(hostContext, hostContext.getString(R.string.cc_group_tip_operation),
						Toast.LENGTH_SHORT).show()
					return
				}

				if (ProxyFactory.getInstance().groupMemberManager.isInviteLimitReached(groupId))
				{
					showExitDialog(hostContext.getString(R.string.cc_group_invite_num_limit6))
					return
				}

				if (group.isCharge() == 1)
				{

					setGroupNotify(group.groupId, false)

					return
				}

				if (ProxyFactory.getInstance().groupMemberManager.getJoinState(groupId) == 1)
				{
					loadGroupInfo(groupId)
				}
				else
				{
					try
					{
						var groupMemberManager = ProxyFactory.getInstance().groupMemberManager
						groupMemberManager.sendInvite(groupId.toInt(),
							hostContext.getString(R.string.cc_group_invite_group_info_text),
							CallbackWrapper.wrap(object : ResultCallback<String?>
							{
								override fun onSuccess(t : String?)
								{
									// On success, verifyType 0 refreshes the group list and
									// verifyType 1 shows the joined toast. Other types give no
									// feedback.
									if (group.verifyType == 0)
									{
										val flowManager = ProxyFactory.getInstance().uiNotifier
										flowManager.refreshGroupList()
									}
									else if (1 == group.verifyType)
									{
										ToastUtils.createToastRes(hostContext, R.string.cc_group_join_group_success,
											Toast.LENGTH_SHORT).show()
									}
								}

								override fun onFailure(code : Int?, message : String?)
								{
									// An empty server message falls back to the generic
									// join-failed string.
									if (TextUtils.isEmpty(message))
									{
										ToastUtils.createToastRes(hostContext, R.string.cc_group_join_group_fail,
											Toast.LENGTH_SHORT).show()
									}
									else
									{
										ToastUtils.createToast(hostContext, message, Toast.LENGTH_SHORT).show()
									}
								}

							}))

					}
					catch (e : Exception)
					{
						e.printStackTrace()
					}
				}
			}

			// A failed detail fetch is ignored, with no toast and no state change.
			override fun onFailure(code : Int?, message : String?)
			{
			}
		})

	}


	/**
	 * The confirm text differs for charge groups. Three events are logged: "backtothegroup_click"
	 * whenever the dialog opens, "backtothegroup_ok" when it is confirmed, and
	 * "backtothegroup_res" only on result 0.
	 */
	private fun quitGroup()
	{
		if (!DeviceInfo5.hasAnyNetworkConnection(hostContext))
		{
			ToastUtils.createToast(hostContext, hostContext.getString(R.string.cc_pubres_load_net_error),
				Toast.LENGTH_SHORT).show()
			return
		}

		val msg = hostContext.getString(R.string.cc_group_quit_group_tip_text)
		val showMsg = if (groupVo != null && groupVo!!.isCharge() == 1)
			hostContext.getString(R.string.cc_group_quit_charge_group_tips) else msg
		val confirm = object : Startable
		{
			override fun start()
			{
				val callback = object : ResultCallback<Int?>
				{
					override fun onSuccess(result : Int?)
					{
						// Result 0 posts a flow info with sort 2 and publishes a Close notify to
						// both notifier channels. It then removes the user-group link, leaves the
						// page and clears both mute preferences. Any other result, a null result
						// or a failure shows the quit-error toast.
						if (result != null && result.toInt() == 0)
						{
							val info = FlowInfo()
							info.sort = 2
							info.setGroupId(groupId)
							ProxyFactory.getInstance().uiNotifyProxyForTGroup.onFlowInfo(info)
							val groupInfo = GroupNotifyInfo()
							groupInfo.groupId = groupId
							groupInfo.notifyType = GroupNotifyInfo.NotifyType.Close
							ProxyFactory.getInstance().uiNotifier.publishNotify(groupInfo)
							ProxyFactory.getInstance().uiNotifier.publishNotifyToUi(groupInfo)
							ProxyFactory.getInstance().userGroupService.removeUserFromGroup(
								UserManager.getInstance().currentUid.toLong(),
								groupId
							)
							exitFragment()
							val preference = UserPreferences.getInstance()
							preference.removeUserSetMuteManual(
								UserManager.getInstance().currentUid,
								groupId.toInt()
							)
							val preference2 = UserPreferences.getInstance()
							preference2.removeUserHasShowRemindMuteTips(
								UserManager.getInstance().currentUid,
								groupId.toInt()
							)
							BiEventBuilder.getInstance().begin(activity, "backtothegroup_res").addParam("groupid",
								groupId
									.toString()).addParam(
								"userid",
								UserManager.getInstance().currentUid
									.toString()
							).addParam("source", "android").commit()
						}
						else
						{
							ToastUtils.createToastRes(hostContext, R.string.cc_group_quit_group_error_text,
								Toast.LENGTH_SHORT).show()
						}
					}

					override fun onFailure(code : Int?, message : String?)
					{
						ToastUtils.createToastRes(hostContext, R.string.cc_group_quit_group_error_text,
							Toast.LENGTH_SHORT).show()
					}
				}
				ProxyFactory.getInstance().groupMemberManager.requestQuit(groupId.toInt(),
					CallbackWrapper.wrap(callback))

				BiEventBuilder.getInstance().begin(activity, "backtothegroup_ok").addParam("groupid",
					groupId
						.toString()).addParam(
					"userid",
					UserManager.getInstance().currentUid
						.toString()
				).addParam("source",
					"android"
				).commit()

			}

			override fun stop()
			{
				// no op
			}
		}

		DialogHelper.showConfirm(activity, showMsg,
			hostContext.getString(R.string.cc_pubres_action_ok), hostContext.getString(R.string.cc_pubres_action_cancel),
			confirm)

		BiEventBuilder.getInstance().begin(activity, "backtothegroup_click").addParam("groupid",
			groupId
				.toString()).addParam(
			"userid",
			UserManager.getInstance().currentUid
				.toString()
		).addParam("source", "android").commit()
	}

	private fun dissolveGroup()
	{
		if (!DeviceInfo5.hasAnyNetworkConnection(hostContext))
		{
			ToastUtils.createToast(hostContext, hostContext.getString(R.string.cc_pubres_load_net_error),
				Toast.LENGTH_SHORT).show()
			return
		}

		// Result 0 posts a flow info with sort 3 and leaves through returnToHome in home mode,
		// openMainPage in chat mode, or exitFragment otherwise, then clears both mute preferences.
		// 32904 and 3 have their own toasts, and every other value, including null, gets the
		// generic one.
		val callback = object : ResultCallback<Int?>
		{
			override fun onSuccess(result : Int?)
			{
				if (result != null && result == 0)
				{
					val info = FlowInfo()
					info.sort = 3
					info.setGroupId(groupId)
					ProxyFactory.getInstance().uiNotifyProxyForTGroup.onFlowInfo(info)
					if (AtMentionManager.getInstance().isHomeMode)
					{
						returnToHome()
					}
					else if (AtMentionManager.getInstance().isChatMode)
					{
						openMainPage()
					}
					else
					{
						exitFragment()
					}
					val preference = UserPreferences.getInstance()
					preference.removeUserSetMuteManual(
						UserManager.getInstance().currentUid,
						groupId.toInt()
					)
					val preference2 = UserPreferences.getInstance()
					preference2.removeUserHasShowRemindMuteTips(
						UserManager.getInstance().currentUid,
						groupId.toInt()
					)
				}
				else if (result != null && result == 32904)
				{
					ToastUtils.createToastRes(hostContext, R.string.cc_group_dissolve_group_error_text2,
						Toast.LENGTH_SHORT).show()
				}
				else if (result != null && result == 3)
				{
					ToastUtils.createToastRes(hostContext, R.string.cc_group_dissolve_group_error_text3,
						Toast.LENGTH_SHORT).show()
				}
				else
				{
					ToastUtils.createToastRes(hostContext, R.string.cc_group_dissolve_group_error_text4,
						Toast.LENGTH_SHORT).show()
				}
			}

			// Only a non-empty server message is shown; otherwise a failure is silent.
			override fun onFailure(code : Int?, message : String?)
			{

				var msg = message
				if (!TextUtils.isEmpty(msg))
				{
					ToastUtils.createToast(hostContext, msg, Toast.LENGTH_SHORT).show()
				}

			}
		}

		val builder = AlertBuilder()
		builder.setMessage(hostContext.getString(R.string.cc_group_dissolve_group_tip_message))
			.setMessageColor(R.color.black)
			.setContent(hostContext.getString(R.string.cc_group_dissolve_group_tip_content))
			.setContentColor(R.color.black)
			.setCancelText(hostContext.getString(R.string.cc_group_dissolve_group_continue_text))
			.setCancelColor(R.color.cc_dialog_font_color2)
			.setSureText(hostContext.getString(R.string.cc_group_dissolve_group_delay_text))
			.setSureColor(R.color.cc_dialog_simple_sure_color).setListener(object : AlertListener
			{
				// The sure button only dismisses. The dissolve request is sent from onCancelClick,
				// so swapping these two handlers would change which button dissolves the group.
				override fun onSureClick(dialog : DialogInterface)
				{
					dialog.dismiss()
				}

				override fun onCancelClick(dialog : DialogInterface)
				{
					var groupMemberManager = ProxyFactory.getInstance().groupMemberManager
					groupMemberManager.requestDissolve(
						groupId.toInt(),
						CallbackWrapper.wrap(callback)
					)
					dialog.dismiss()
				}
			})
		val alertDialog = builder.create(getContext())
		alertDialog.show()
	}

	private fun shareGroupCard()
	{
		// A missing groupUserVo passes a null card to the navigator.
		val userCard = if (groupUserVo != null) groupUserVo!!.userCard else null
		val myUid = UserManager.getInstance().currentUid
		val navigator = ServiceLocator2.getInstance().getService(GroupInviteNavigator::class.java)
		if (navigator != null)
		{
			// Opened for a result with requestCode. onActivityResult then takes RESULT_CODE_EDIT's
			// "groupNickName" into the card row.
			navigator.openGroupUserCard(activity, groupId, myUid.toLong(), userCard, requestCode)
		}
	}



	private fun refreshViews()
	{
		// The tracking event is sent even when shareGroup finds no group and shows nothing.
		shareGroup()
		trackOneKeyCreate()
	}
    private lateinit var mIvLoading: ImageView

    /**
     * The dialog is built on the first call only, and later calls reuse it with the share
     * parameters from that first build. Example: groupId 42 makes the link the configured browser
     * base followed by "m/group/42". The description uses the user id, or the nickname when the id
     * is null.
     */
    private fun shareGroup() {
        val factory = ProxyFactory.getInstance()

        val vo = factory.groupService.getGroupById(groupId)
        if (vo != null) {
            val shareParams = ShareParams()
            shareParams.shareTitle = getString(R.string.cc_group_share_title, vo.groupName)
            shareParams.description = getString(R.string.cc_group_share_description, AccountDataManager.getInstance().userId
                    ?: AccountDataManager.getInstance().nickname)
            shareParams.imageUrl = vo.groupAvatar
            shareParams.link = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6") + String.format("m/group/%s", groupId)
            if (shareDialog == null) {
                val context = AppConfig5.instance().context
                val shareReportListener = ShareReportListener(context)
                val map: MutableMap<String, Any> = HashMap()
                map.put("groupname", vo.groupName)
                map.put("groupnumber", groupId)
                map.put("UI", "groupdialogue")
                val builder = ShareDialog.ShareDialogBuilder()
                builder.setActivity(activity)
                        .setTitle(hostContext!!.getString(R.string.cc_group_share_name))
                        .setShareModel(shareParams)
                        .setUrl(shareParams.shareTitle + shareParams.link)
                        .setStatusListener(shareReportListener)
                shareDialog = builder.build()
                shareDialog?.buildDialog()
            }
            if (shareDialog != null && !shareDialog!!.isShowing) {
                shareDialog?.show()
            }
        }
    }

    private fun dismissShareDialog() {
        // Called from onDestroyView so a showing dialog does not outlive the view.
        if (shareDialog != null && shareDialog?.isShowing!!) {
            shareDialog?.dismiss()
        }
    }

    private fun showExitDialog(text: String) {
        // Any earlier dialog is dismissed and dropped first, so at most one is open. Its only
        // button finishes the activity and also asks ActivityNavigator to close it.
        if (exitDialog != null) {
            exitDialog?.dismiss()
            exitDialog = null
        }
        val builder = AlertConfirmDialog.Builder()
        builder.setMessage(text)
                .setButtonText(hostContext.getString(R.string.cc_pubres_action_ok))
                .setClickListener(object : AlertConfirmDialog.ClickListener {
                    override fun onSureClick(di: DialogInterface) {
                        di.dismiss()
                        getActivity()?.finish()
                        ActivityNavigator.closeActivity(activity)
                    }
                })
        exitDialog = builder.create(activity)
        exitDialog?.show()
    }

    /**
     * The parameter shadows the field; callers pass the field's value.
     */
    private fun navigateToGroup(groupId: Long) {
        val contentJumper = ServiceLocator2.getInstance().getService(GroupJumper::class.java)
        contentJumper?.jumpToGroup(activity, groupId)
    }

    /**
     * Called only after the server accepts the change, so the icon flips only for a change that
     * has been saved.
     */
    private fun toggleCanSearch() {
        mIvCanSearch.isSelected = !mIvCanSearch.isSelected
    }

    /**
     * onClick passes 0 when the switch is selected and 1 when it is not, i.e. the value being
     * switched to. A server error is mapped through ErrorMessages under "cc_group", with the
     * generic "set failed" string when that yields nothing.
     */
    private fun updatePublicStatus(status: Int) {
        if (!DeviceInfo5.hasAnyNetworkConnection(hostContext)) {
            ToastUtils.createToast(hostContext, hostContext.getString(R.string.cc_pubres_load_net_error), Toast.LENGTH_SHORT).show()
            return
        }
        showLoading(true)
        val factory = ProxyFactory.getInstance()
        factory.groupPropertyProxy.updateGroupProperty(groupId.toInt(), "ispublic", status, object : ResultCallback<Boolean> {
            override fun onSuccess(success: Boolean?) {
                if (isActivityFinishing()) {
                    return
                }
                showLoading(false)
                toggleCanSearch()
            }

            override fun onFailure(errorCode: Int?, message: String?) {
                if (isActivityFinishing()) {
                    return
                }
                showLoading(false)
                var msg = ErrorMessages.getServerErrorMessageOrDefault(activity!!, "cc_group", errorCode ?: -1, message)
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(R.string.cc_group_setting_set_modality_no)
                }
                ToastUtils.showShort(activity!!, msg)
            }

        })
    }

    /**
     * The LoadingDialog is null when there is no activity; the loading dialog, the edit dialog and
     * the price are all passed to GroupSettingFragmentClosure with the request.
     */
    private fun updatePrice(price: Double, dialog: DialogInterface) {
        if (!DeviceInfo5.hasAnyNetworkConnection(hostContext)) {
            ToastUtils.createToast(hostContext, hostContext.getString(R.string.cc_pubres_load_net_error), Toast.LENGTH_SHORT).show()
            return
        }
        val loading = activity?.let { LoadingDialog(it) }
        loading?.show()
        val factory = ProxyFactory.getInstance()
        factory.groupPropertyProxy.updateGroupPrice(groupId.toInt(), "price", price, GroupSettingFragmentClosure(this, loading, dialog, price))

    }

    /**
     * onClick passes groupStatus as verifyType. The current verifyCategory marks the selected
     * item. A tap calls the Int overload of updateVerifyType, not the GroupVo one. The dismiss
     * listener clears the field, so dismissPopups never acts on a closed dialog.
     */
    private fun showVerifyTypeDialog(verifyType: Int) {
        val selectedText = VerifyTextUtil.getVerifyText(activity, verifyCategory, groupStatus)
        val types = VerifyTextUtil.getVerifyTypes(verifyType, false)
        val verifyTexts = VerifyTextUtil.getVerifyTexts(activity, types, groupStatus)
        val builder = BottomSelectItemDialog.Builder()
        builder.setContext(activity)
                .setTitle(hostContext.getString(R.string.cc_group_verify_type))
                .setTitleColor(activity!!.resources.getColor(R.color.cc_group_light_gray))
                .setItems(verifyTexts)
                .setSelectedItem(selectedText)
                .setLineHeight(1)
                .setOnItemClickListener(object : BottomSelectItemDialog.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        updateVerifyType(types[position])
                    }
                })
        selectDialog = builder.build()
        selectDialog?.setOnDismissListener(DialogInterface.OnDismissListener { dialog ->
            selectDialog = null
        })
        selectDialog?.show()
    }

    /**
     * Only after a successful save are verifyCategory and the label updated, using the label for
     * the current groupStatus. A failure leaves both unchanged.
     */
    private fun updateVerifyType(verifyType: Int) {
        if (!DeviceInfo5.hasAnyNetworkConnection(hostContext)) {
            ToastUtils.createToast(hostContext, hostContext.getString(R.string.cc_pubres_load_net_error), Toast.LENGTH_SHORT).show()
            return
        }
        showLoading(true)
        val factory = ProxyFactory.getInstance()
        factory.groupPropertyProxy.updateGroupSetting(groupId.toInt(), "verifytype", verifyType, object : ResultCallback<Boolean> {
            override fun onSuccess(success: Boolean?) {
                if (isActivityFinishing()) {
                    return
                }
                showLoading(false)
                verifyCategory = verifyType
                val verifyText = VerifyTextUtil.getVerifyText(activity, verifyCategory, groupStatus)
                mTvVerifyTypeName.setText(verifyText)
            }

            override fun onFailure(errorCode: Int?, message: String?) {
                if (isActivityFinishing()) {
                    return
                }
                showLoading(false)
                if (TextUtils.isEmpty(message)) {
                    ToastUtils.createToast(hostContext, hostContext!!.getString(R.string.cc_pubres_network_retry_tip), Toast.LENGTH_SHORT).show()
                } else {
                    ToastUtils.createToast(hostContext, message, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Returns early when the stored seller business type is -1; loadSellerStatus stores that value
     * for sellers. remainCount equal to superviseLevel (-1) shows the hint message and hides
     * cancel. A remainCount of 0 switches the title and makes the dialog confirm-only and not
     * editable. Missing superviseInfo counts as neither.
     */
    private fun showEditPriceDialog() {
        dismissPopups()
        val businessType = GroupPrefs.getSellerBusinessType(context)
        if (businessType == -1) {
            Logger4.e("showEditPriceDialog error by businessType = $businessType")
            return
        }
        val msg: String
        if (groupPropertyVo?.superviseInfo != null
                && groupPropertyVo?.superviseInfo!!.remainCount == superviseLevel) {
            msg = hostContext.getString(R.string.cc_group_edit_price_message_hint)
        } else {
            msg = hostContext.getString(R.string.cc_group_edit_price_message_count, groupPropertyVo?.superviseInfo?.remainCount ?: 0)
        }
        var title = hostContext.getString(R.string.cc_group_edit_price_title)
        if (groupPropertyVo != null && groupPropertyVo?.superviseInfo != null && groupPropertyVo?.superviseInfo!!.remainCount == 0) {
            title = hostContext.getString(R.string.cc_group_edit_price_title2)
        }

        val showCancel = groupPropertyVo?.superviseInfo?.remainCount != superviseLevel
        val showContent = groupPropertyVo?.superviseInfo?.remainCount != 0

        val builder = EditInputDialog.Builder()
        builder.setTitle(title)
                .setMessage(true, msg)
                .setContent(showContent, chargePriceTextView.text.toString())
                .setHint(getString(R.string.cc_group_edit_price_message_hint))
                .setTip(showContent, false, "")
                .setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .setConfirmOnly(!showContent)
                .setEditable(showContent)
                .setOnActionListener(object : EditInputDialog.OnActionListener {
                    override fun onConfirm(dialog: DialogInterface, content: String) {
                        var input = content
                        // Drop a trailing decimal point before parsing
                        if (input.length > 0 && input.endsWith(".")) {
                            input = input.substring(0, input.length - 1)
                        }
                        // With cancel shown, only the request is sent. In the no-cancel case, the
                        // price text is also set and the edit is tracked at once, before the
                        // server answers.
                        if (showCancel) {
                            if (input.length > 0) {
                                updatePrice(input.toDouble(), dialog)
                            }
                        } else if (input.length > 0) {
                            val price = input.toDouble()
                            updatePrice(price, dialog)
                            updatePriceText(input)
                        }
                    }

                    override fun onCancel(dialog: DialogInterface) {
                        if (actionDialog != null) {
                            actionDialog = null
                        }
                        dialog.dismiss()
                    }

                    override fun onClose(dialog: DialogInterface) {
                        if (actionDialog != null) {
                            actionDialog = null
                        }
                        dialog.dismiss()
                    }
                })

        // A failure while creating or showing the dialog is printed, and the page stays as it was.
        try {
            actionDialog = builder.create(activity!!)
            actionDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing once the activity is finishing. It works only when the spinner's drawable is an
     * AnimationDrawable; with any other drawable, the overlay visibility is left unchanged.
     */
    internal fun showLoading(isLoading: Boolean) {
        if (isActivityFinishing()) {
            return
        }
        if (mIvLoading.drawable != null && mIvLoading.drawable is AnimationDrawable) {
            val animationDrawable = mIvLoading.drawable as AnimationDrawable
            if (isLoading) {
                mLoadingView.visibility = View.VISIBLE
                animationDrawable.start()
            } else {
                mLoadingView.visibility = View.GONE
                animationDrawable.stop()
            }
        }
    }

    private fun isGroupManager(): Boolean {
        return isAdminOrOwner()
    }

    /**
     * onClick has already flipped topMessageFlag when online. Example: a flag of 0 becomes 1 and
     * calls setTop, and 1 becomes 0 and calls cancelTop. Offline, the flag is not flipped and this
     * returns after the toast.
     */
    private fun updateTopMessage(vo: ConversationVo?) {
        if (!DeviceInfo5.hasAnyNetworkConnection(hostContext)) {
            ToastUtils.showToast(hostContext, R.string.cc_pubres_load_net_error)
            return
        }
        if (null == vo) return
        this.showLoading(true)
        if (vo.topMessageFlag == 1) {
            ProxyFactory.getInstance().getTopService().setTop(
                    vo.getCategory(), vo.getSubjectId(), CallbackWrapper.wrap(topMessageCallback))
        } else {
            ProxyFactory.getInstance().getTopService().cancelTop(
                    vo.getCategory(), vo.getSubjectId(), CallbackWrapper.wrap(topMessageCallback))
        }
    }
    private lateinit var ivCanSearch:ImageView
    private lateinit var addGroupTypeTextView: TextView
    private lateinit var groupNameText: TextView
    private lateinit var footerView: View

    /**
     * Skips users whose uid is not positive. Only sellers write to the prefs: business type,
     * qualification, and a frozen flag that is true for sellerStatus -5 or -10. Non-sellers and
     * failures leave the stored values as they were.
     */
    private fun loadSellerStatus() {
        val intVuAccountId = UserManager.getInstance().getCurrentUid()
        if (intVuAccountId <= 0) return
        val proxyFactory = ProxyFactory.getInstance()
        proxyFactory.getSellerProxy().getSignInfo(intVuAccountId, CallbackWrapper.wrap(object : ResultCallback<SellerSignInfoVo> {
            override fun onSuccess(result: SellerSignInfoVo?) {
                if (isViewDestroyed()) {
                    return
                }
                if (result?.data != null && result.data.isSeller) {
                    GroupPrefs.setSellerBusinessType(hostContext, result.data.businessType)
                    GroupPrefs.setSellerQualify(hostContext, result.data.qualification)
                    val frozen = result.data.sellerStatus == -5 ||
                            result.data.sellerStatus == -10
                    GroupPrefs.setSellerFrozen(hostContext, frozen)
                }
            }

            override fun onFailure(code: Int?, message: String?) {
            }

        }))
    }

    /**
     * Routes with hostContext when the view is already destroyed, and with the activity otherwise.
     * The activity is finished only while the view exists.
     */
    private fun exitFragment() {
        val liveRouter = ServiceLocator2.getInstance().getService(LiveRouter::class.java)
        if (liveRouter != null) {
            liveRouter.navigate(if (isViewDestroyed()) hostContext else activity,
                    -1, false)
        }
        if (!isViewDestroyed()) {
            activity?.finish()
        }
    }

    /**
     * The CLEAR_TOP intent goes to the group list, and this activity finishes even when no router
     * is registered.
     */
    private fun returnToHome() {
        val liveRouter= ServiceLocator2.getInstance().getService(LiveRouter::class.java)
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (liveRouter!= null) {
            liveRouter.openGroupList(activity, intent)
        }
        activity?.finish()
    }

    /**
     * Unlike returnToHome, this does not finish the current activity.
     */
    private fun openMainPage() {
        val messageService = ServiceLocator2.getInstance().getService(LiveRouter::class.java)
        if (messageService != null) {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            messageService.openGroupList(activity, intent)
        }
    }

    private fun openGroupDetail() {
        val navigator = ServiceLocator2.getInstance().getService(GroupInviteNavigator::class.java)
        navigator?.openGroupIntro(activity, groupId)
    }

    /**
     * Any earlier dialog is closed first. Confirm opens the invite page, and the other button
     * calls disableGroupNotify.
     */
    private fun showActionDialog() {
        dismissActionDialog()
        actionDialog = DialogHelper.showConfirmDialog(activity,
        hostContext.resources.getString(R.string.cc_group_charge_group_add_member),
                hostContext.resources.getString(R.string.cc_group_invite_member),
                hostContext.resources.getString(R.string.cc_pubres_action_cancel),
                object : Startable {
                    override fun start() {
                        openInviteMember()
                    }

                    override fun stop() {
                        disableGroupNotify()
                    }
                })
    }

    /**
     * The reference is dropped only when the dialog was showing; a created but hidden dialog stays
     * referenced.
     */
    private fun dismissActionDialog() {
        if (actionDialog != null && actionDialog!!.isShowing()) {
            if (actionDialog != null) {
                actionDialog!!.dismiss()
            }
            actionDialog = null
        }
    }

    /**
     * Same navigator as openInviteMember, but with the source "plus" instead of "group".
     */
    private fun openGroupPlus() {
        val boxNavigator = ServiceLocator2.getInstance().getService(BoxNavigator::class.java)
        boxNavigator?.openInviteFans(activity,
                groupId,
                "plus")
    }

    private fun enableGroupNotify() {
        setGroupNotify(groupId, true)
    }

    /**
     * Uses the groupId parameter, so joinGroup can pass the freshly fetched group's id. The notify
     * update is sent with a null callback, so its outcome is not observed here.
     */
    private fun setGroupNotify(groupId: Long, notify: Boolean) {
        val navigator = ServiceLocator2.getInstance().getService(GroupInviteNavigator::class.java)
        ProxyFactory.getInstance().groupMemberManager.updateGroupNotify(groupId, notify, null)

    }

    private fun trackInviteAgree(inviteId: Long,
                                 beInvitedId: Int,
                                 groupId: Long,
                                 agree: Boolean) {
        // The agree flag is sent as "1" or "0", next to the ids as text and the source "android".
        BiEventBuilder.getInstance().begin(activity, "ralnotor_group_invite_agree")
                .addParam("inviteid", inviteId.toString())
                .addParam("beinvitedid", beInvitedId.toString())
                .addParam("groupid", groupId.toString())
                .addParam("agree", (if (agree) 1 else 0).toString())
                .addParam("source", "android")
                .commit()
    }

    /**
     * isfreegroup is "N" only when openType is 1 and the group is charged. Example: a charge group
     * with openType 0 still reports "Y". A null or empty name is sent as "".
     */
    private fun trackOneKeyCreate() {
        val params = HashMap<String, Any?>()
        var isFreeGroup = "Y"
        if (groupVo != null) {
            if (groupVo!!.openType == 1 && groupVo!!.isCharge() == 1) {
                isFreeGroup = "N"
            }
        }
        params["groupid"] = groupId
        params["groupname"] = if (TextUtils.isEmpty(groupVo?.groupName)) "" else groupVo!!.groupName
        params["isfreegroup"] = isFreeGroup
        AnalyticsTracker.reportEvent(activity, "onekeytocc_app_creat", params)
    }

    private fun trackPriceEdit(price: String) {
        BiEventBuilder.getInstance().begin(activity, "grpedit_price")
                .addParam("dev_type", "app")
                .addParam("userid", UserManager.getInstance().getCurrentUid().toString())
                .addParam("price", price)
                .commit()
    }

    /**
     * Does nothing once the view is destroyed. Otherwise it dispatches on the UI thread by the
     * observable's class: TimerObservable updates the card text, ScoreObservable reports the mute
     * change, and LiveStatusObservable rebinds the group.
     */
    override fun update(observable: JavaObservable?, arg: Any?) {
        if (isViewDestroyed()) {
            return
        }
        if (activity != null) {
            activity?.runOnUiThread {
                if (observable is TimerObservable) {
                    // the argument has the form "<prefix>_<userId>"
                    val tag = (arg ?: return@runOnUiThread) as String
                    // The trailing empty parts are dropped. Example: "card_1001" gives two parts
                    // and user 1001. "a_b_1001" gives three parts and "x_" gives one, and both are
                    // ignored.
                    val params = tag.split("_".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    if (params.size != 2) {
                        return@runOnUiThread
                    }
                    val event = Integer.valueOf(params[1])
                    if (UserManager.getInstance().getCurrentUid() != event) {
                        return@runOnUiThread
                    }
                    val nickName = ProxyFactory.getInstance().getGroupNickService()
                            .getGroupNickName(groupId, event.toLong())
                    // A non-empty nickname makes the row show the card from a fresh group-user
                    // lookup. Otherwise the text is cleared and the default hint is shown.
                    if (!TextUtils.isEmpty(nickName)) {
                        userCardTextView.text = currentUserVo()?.userCard
                    } else {
                        userCardTextView.text = ""
                        userCardTextView.setHint(R.string.cc_group_card_default_text)
                    }
                } else if (observable is ScoreObservable) {
                    val isSuccess = (arg ?: return@runOnUiThread) as Int
                    // 3 means the change failed, 2 means notifications were enabled
                    if (3 != isSuccess) {
                        showLoading(false)
                        ToastUtils.createToastRes(hostContext, R.string.cc_group_mute_change_success,
                                Toast.LENGTH_SHORT).show()
                        // Success 2 sets notifyStatus 1, and any other success sets -1.
                        // refreshSwitchViews then draws -1 as on. Both branches hide the overlay
                        // that updateNotifySetting showed.
                        if (2 != isSuccess) {
                            groupVo?.notifyStatus = -1
                        } else {
                            groupVo?.notifyStatus = 1
                        }
                        refreshSwitchViews()
                    } else {
                        showLoading(false)
                        ToastUtils.createToastRes(hostContext, R.string.cc_group_mute_change_fail,
                                Toast.LENGTH_SHORT).show()
                    }
                } else if (observable is LiveStatusObservable) {
                    bindGroupData()
                }
            }
        }
    }

    override fun onActivityResult(requestCodeParam: Int, resultCode: Int, intent: Intent?) {
        // Results for any other request code are ignored, as are result codes other than the two
        // constants.
        if (requestCodeParam == requestCode) {
            when (resultCode) {
                RESULT_CODE_EXIT -> bindGroupData()
                RESULT_CODE_EDIT -> if (intent != null) {
                    val nickName = intent.getStringExtra("groupNickName")
                    if (nickName != null) {
                        userCardTextView.text = nickName
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Observers are removed before super so that no callback binds into views that are being
        // torn down. Clearing the container disposes pending scheduled tasks.
        unregisterObservers()
        compositeDisposable.clear()
        dismissShareDialog()
        super.onDestroyView()
    }

    /**
     * Maps true to 1 and false to 0.
     */
    fun toInt(value: Boolean): Int {
        return if (value) 1 else 0
    }

    /** The clicks of the header, toolbar and setting rows (each registered with this fragment). */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.group_setting_toolbar_back, R.id.group_setting_header_bar_back -> activity?.finish()
            // The more button dissolves for the owner and quits for everyone else. Which of the
            // two buttons is visible was already decided by the power checks.
            R.id.group_setting_toolbar_more, R.id.group_setting_header_bar_more ->
                if (isOwner) dissolveGroup() else quitGroup()
            R.id.group_setting_header_info_view, R.id.relative_group_info -> openGroupDetail()
            R.id.group_setting_toolbar_share, R.id.group_setting_header_bar_share -> refreshViews()
            R.id.groupMemberView -> onMemberItemClick()
            R.id.relative_enter_group -> joinGroup()
            R.id.groupCommentView -> ServiceLocator2.getInstance().getService(NoticeNavigator::class.java)
                    ?.openNotice(hostContext, groupId)
            R.id.rl_add_group_type_view -> showVerifyTypeDialog(groupStatus)
            R.id.iv_can_search -> updatePublicStatus(if (mIvCanSearch.isSelected) 0 else 1)
            R.id.iv_allow_chat -> toggleAllowChat()
            R.id.userCardView -> shareGroupCard()
            R.id.switchGroupNoDisturbImageView -> updateNotifySetting()
            // The flag flips only with a network connection, so an offline tap leaves it unchanged
            // when updateTopMessage shows its toast.
            R.id.image_top_message_switch -> {
                if (DeviceInfo5.hasAnyNetworkConnection(hostContext)) {
                    conversationVo?.topMessageFlag = if (conversationVo?.topMessageFlag == 1) 0 else 1
                }
                updateTopMessage(conversationVo)
            }
            R.id.rl_group_charge_price -> showEditPriceDialog()
            R.id.group_setting_bottom_guide_txt -> openGroupPlus()
        }
    }

    /** The identity of the grid's trailing invite cell. */
    private fun currentIdentity(): Int = memberIdentity

    /**
     * Opens the invite page with the source "group". Both the grid's invite cell and the charge
     * confirm dialog lead here.
     */
    private fun openInviteMember() {
        ServiceLocator2.getInstance().getService(BoxNavigator::class.java)?.openInviteFans(activity, groupId, "group")
    }

    /**
     * Same update as enableGroupNotify, but with false.
     */
    private fun disableGroupNotify() {
        setGroupNotify(groupId, false)
    }

    /**
     * groupId is narrowed to Int for the navigator.
     */
    private fun onMemberItemClick() {
        ServiceLocator2.getInstance().getService(GroupInviteNavigator::class.java)
                ?.openGroupMembers(activity, groupId.toInt())
    }

    /** The more buttons follow the same powers as when the group is bound. */
    private fun refreshMoreState() {
        // Example: an owner without power 1 has both buttons hidden, and a non-owner with power 95
        // sees them.
        val visible = if (isOwner) GroupServiceImpl.hasPower(groupId, 1) else GroupServiceImpl.hasPower(groupId, 95)
        headerMoreView.visibility = if (visible) View.VISIBLE else View.GONE
        navigateBarMoreImageView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Stores the mode and maps CHAT to the chat label, and every other mode to the content label.
     */
    private fun updateOpenModeText(mode: GroupOpenModePopupWindow.MODE) {
        openMode = mode
        groupModeTextView.setText(if (mode == GroupOpenModePopupWindow.MODE.CHAT)
            R.string.cc_group_open_mode_chat else R.string.cc_group_open_mode_content)
    }

    /**
     * Repaints the header root and rebuilds the name text with the info icon.
     */
    private fun updateHeaderBgColor(color: Int) {
        groupCommentView2.setBackgroundColor(color)
        updateGroupNameText(color)
    }

    /**
     * Stores the property's maxPrice into price.
     */
    private fun setMaxPrice(maxPrice: Double) {
        price = maxPrice
    }

    /**
     * Closes the verify-type dialog if one is open; its dismiss listener then clears the
     * reference.
     */
    private fun dismissPopups() {
        selectDialog?.dismiss()
    }

    /**
     * Shows the raw input and logs the "grpedit_price" event with that same text.
     */
    private fun updatePriceText(input: String) {
        chargePriceTextView.text = input
        trackPriceEdit(input)
    }

    /**
     * Looked up on each call, so the card shown reflects the latest stored group user.
     */
    private fun currentUserVo(): GroupUserVo? =
            ProxyFactory.getInstance().groupUserManager.getGroupUser(groupId, UserManager.getInstance().currentUid.toLong())

    /** After a price change: the verify and price rows follow the reloaded property. */
    internal fun applyGroupProperty(vo: GroupPropertyVo) {
        // Formatted to two decimals, the same way loadGroupInfo formats a charge group's price.
        chargePriceTextView.text = NumberFormats.formatTwoDecimals(vo.price)
        setMemberLimitText(vo.maxLimitMember)
    }

    /**
     * The same rebind and member reload that eventListener runs.
     */
    internal fun refreshGroup() {
        bindGroupData()
        loadGroupMembers()
    }

    /**
     * Leaves the page through the same router-then-finish path as a successful quit.
     */
    internal fun closeGroupPage() {
        exitFragment()
    }
}
