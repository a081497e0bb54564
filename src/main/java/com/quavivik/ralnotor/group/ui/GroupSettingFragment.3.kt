package com.quavivik.ralnotor.group.ui

import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.quavivik.ralnotor.api.im.notice.model.NoticeVO
import com.quavivik.ralnotor.api.promote.model.PromoteContentType
import com.quavivik.ralnotor.api.promote.model.PromoteInfoVo
import com.quavivik.ralnotor.business.logic.`object`.GroupNotifyInfo
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupUserListVo
import com.quavivik.ralnotor.group.R
import com.quavivik.ralnotor.http.model.BaseItems
import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import com.quavivik.ralnotor.model.business.ConversationVo
import com.quavivik.ralnotor.model.business.GroupUserVo
import com.quavivik.ralnotor.model.business.GroupVo
import com.quavivik.ralnotor.model.business.MessageVo
import com.quavivik.ralnotor.model.business.UserGroupVo
import com.quavivik.ralnotor.uikit.AbstractFragment
import com.quavivik.ralnotor.widget.AppBarStateChangeListener
import com.quavivik.ralnotor.widget.LoadingStatusLayout
import java.util.Observer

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
import app.proto.JsonParser2
import app.proto.ListenerRegistry4
import app.proto.MainThreadScheduler
import app.proto.NoticeApi
import io.reactivex.ObservableOnSubscribe
import app.proto.ProxyFactory
import app.proto.PromoteApi
import app.proto.RemoteErrorConsumer
import app.proto.ResultCallback
import app.proto.ScreenUtils
import app.proto.SchedulerProvider
import app.proto.ServiceLocator2
import app.proto.addDisposable
import app.proto.filterSingle
import io.reactivex.Observable

public class GroupSettingFragment : AbstractFragment(), View.OnClickListener, Observer, JsonParser2 {
    companion object

    private lateinit var rootView: View
    private lateinit var loadingStatusLayout: LoadingStatusLayout
    private lateinit var backButtonView: View
    private lateinit var darkShareImageView: ImageView
    private lateinit var mCollapsingToolbarLayout: CollapsingToolbarLayout
    private lateinit var loadingView: View
    private lateinit var contentLayout: View
    private lateinit var headerBackView: View
    private lateinit var headerMoreView: View

    private lateinit var avatarImage: ImageView


    private lateinit var arrowImage: ImageView

    private lateinit var countText: TextView
    private lateinit var cardArrow: ImageView

    private lateinit var navigateBarMoreImageView: ImageView

    private lateinit var groupNameTextView: TextView

    private lateinit var groupMemberTextView: TextView
    private lateinit var groupNoticeTextView: TextView
    private lateinit var mVerifyTypeView: View
    private lateinit var groupCommentView2: View
    private lateinit var groupCommentView3: TextView
    private lateinit var groupCommentView5: ImageView
    private var groupId: Long = 0

    private var isAdmin: Boolean = false

    private var groupVo: GroupVo? = null
    private var conversationVo: ConversationVo? = null
    private var groupUserVo: GroupUserVo? = null
    private var userGroupVo: UserGroupVo? = null
    private lateinit var compositeDisposable: DisposableContainer

    private var pendingDisposable: Disposable? = null

    private var groupMode: Int = 0

    private var isOwner: Boolean = false

    private var isPublicGroup: Boolean = false

    private val amount: Double = 0.0

    private lateinit var noticeApi: NoticeApi

    private lateinit var groupNotifyObserver: Callback3<GroupNotifyInfo>

    private lateinit var promoteApi: PromoteApi

    private lateinit var eventListener: GroupEventListener

    private fun setupAppBar(view: View) {
        val appBarLayout = view.findViewById<View>(R.id.group_setting_appbar_layout) as AppBarLayout
        val toolbar = view.findViewById<View>(R.id.group_setting_toolbar)

        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
                when (state) {
                    AppBarStateChangeListener.State.COLLAPSED -> {
                        toolbar.visibility = View.VISIBLE
                        // The status bar call needs the activity, so it is skipped once the view
                        // is detached; toolbar visibility is still updated.
                        if (!this@GroupSettingFragment.isViewDetached()) {
                            ScreenUtils.setStatusBarLightMode(activity, true)
                        }
                    }
                    AppBarStateChangeListener.State.EXPANDED -> {
                        toolbar.visibility = View.GONE
                        if (!this@GroupSettingFragment.isViewDetached()) {
                            ScreenUtils.setStatusBarLightMode(activity, false)
                        }
                    }
                    else -> {// 中间状态
                        toolbar.visibility = View.GONE
                        if (!this@GroupSettingFragment.isViewDetached()) {
                            ScreenUtils.setStatusBarLightMode(activity, false)
                        }
                    }
                }
            }
        })

        if (ScreenUtils.isTranslucentStatusBar()) {
            mCollapsingToolbarLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener is added on mCollapsingToolbarLayout but removed from
                    // groupCommentView2's observer, so removal here does not rely on it being the
                    // same tree observer; the padding below assumes this body runs once.
                    groupCommentView2.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (this@GroupSettingFragment.isViewDetached()) {
                        return
                    }

                    val statusBarHeight = ScreenUtils.getStatusBarHeight(activity)
                    // 头部添加状态栏 height 和 padding
                    val lp = toolbar.layoutParams
                    // Grows the toolbar by the status bar height so its content sits below a
                    // translucent status bar; with a 48px toolbar and a 24px status bar the height
                    // becomes 72px.
                    lp.height = toolbar.layoutParams.height + statusBarHeight

                    val clp = headerBackView.layoutParams
                    // Uses the measured height rather than the layout param, so this must run
                    // after layout, which is why it sits in a global layout callback.
                    clp.height = headerBackView.measuredHeight + statusBarHeight

                    // Top padding is shifted by the same status bar height so the count text moves
                    // down together with the taller header.
                    countText.setPadding(countText.paddingLeft,
                            countText.paddingTop + statusBarHeight, countText.paddingRight,
                            countText.paddingBottom)

                    headerBackView.setPadding(headerBackView.paddingLeft,
                            headerBackView.paddingTop + statusBarHeight, headerBackView.paddingRight,
                            headerBackView.paddingBottom)
                }
            })
        }
    }

    private fun loadSubjectData() {
        // A missing extra yields -1 as the group id, which then goes to every lookup below.
        groupId = activity!!.intent.getLongExtra("extra_subject_id", -1)

        val groupVo = ProxyFactory.getInstance().groupService.getGroupInfo(groupId)
        // Without a locally cached group the info is fetched first and binding happens after the
        // request returns; otherwise binding runs right away.
        if (groupVo == null) {
            fetchGroupInfo()
        } else {
            bindGroupData()
        }

        // Update observers are registered on both paths, before the group data may have arrived.
        observeGroupUpdates()

        GroupUserCache.loadUserList(groupId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe()
    }


    private fun loadNotice() {
        val disposable = filterSingle(noticeApi.getNoticeList(groupId, 2, 0)).subscribe(object : Consumer<BaseItems<NoticeVO>> {
            @Throws(Exception::class)
            override fun accept(items: BaseItems<NoticeVO>) {
                if (this@GroupSettingFragment.isViewDetached()) {
                    return
                }
                val noticeList = items.items
                var text: CharSequence? = null
                // At most two notices are requested; one shows its title, two show the newer
                // title, and empty, null or any other count falls back to the "none" text.
                if (noticeList != null && noticeList.size == 1) {
                    text = noticeList[0].noticeTitle
                } else if (noticeList != null && noticeList.size == 2) {
                    // Picks the newer of two notices by comparing updatedTime as strings, which
                    // orders correctly only when both use the same fixed-width format; a null time
                    // counts as the empty string and so as oldest.
                    val tmpText = if ((noticeList[0].updatedTime ?: "") > (noticeList[1].updatedTime ?: "")) noticeList[0] else noticeList[1]
                    text = tmpText.noticeTitle
                } else {
                    text = resources.getText(R.string.cc_group_notice_none)
                }
                groupNoticeTextView.text = text
            }
        }, object : RemoteErrorConsumer() {
            override fun showError(code: Int, msg: String?) {
                if (this@GroupSettingFragment.isViewDetached()) {
                    return
                }
                // On a remote error the "none" text is shown, the same as an empty list.
                groupNoticeTextView.text = resources.getText(R.string.cc_group_notice_none)
            }
        })
        addDisposable(disposable, activity)
    }

    /**
     * 获取推广权限
     */
    private fun loadPromoteState() {
        val disposable = promoteApi.getUserPromoteInfo(PromoteContentType.GROUP.value, groupId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(object : Consumer<BaseResponseSingleData<PromoteInfoVo>> {
                    override fun accept(data: BaseResponseSingleData<PromoteInfoVo>) {
                        // Both share icons become visible on success and on failure; only the
                        // drawable depends on whether the user has promote power.
                        darkShareImageView.visibility = View.VISIBLE
                        arrowImage.visibility = View.VISIBLE
                        if (data.data != null && data.data.hasPromotePower()) {
                            promoteInfoVo = data.data
                            darkShareImageView.setImageResource(R.drawable.cc_icon_share_promote)
                            arrowImage.setImageResource(R.drawable.cc_icon_share_promote)
                        } else {
                            darkShareImageView.setImageResource(R.drawable.cc_group_btn_share_dark_selector)
                            arrowImage.setImageResource(R.drawable.cc_group_btn_share_white_selector)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        darkShareImageView.visibility = View.VISIBLE
                        arrowImage.visibility = View.VISIBLE
                        darkShareImageView.setImageResource(R.drawable.cc_group_btn_share_dark_selector)
                        arrowImage.setImageResource(R.drawable.cc_group_btn_share_white_selector)
                    }
                })
        addDisposable(disposable, activity)
    }

    /**
     * 绑定群聊数据
     */
    private fun bindGroupData() {
        isAdmin = this.isGroupManager()

        val groupService = ProxyFactory.getInstance().groupService
        val groupVo = groupService.getGroupInfo(groupId)
        this.groupVo = groupVo
        // With no group info the hosting activity is finished and no state below is set, so later
        // code must tolerate groupVo being null.
        if (groupVo == null) {
            if (!isViewDetached()) {
                val activity = activity
                if (activity != null) {
                    activity.finish()
                }
            }
            return
        }
        val uid = UserManager.getInstance().currentUid
        isOwner = groupVo.createId == uid
        // An openType of 0 is treated as a public group.
        isPublicGroup = groupVo.openType == 0

        val selfInfo = GroupServiceImpl.getSelfInfo(groupId)
        // Without own member info the identity defaults to 255, which becomes groupMode.
        val identity: Short = selfInfo?.user?.identity ?: 255
        groupMode = identity.toInt()

        val groupUserService = ProxyFactory.getInstance().groupUserService
        groupUserVo = groupUserService.getGroupUser(groupId, uid)
        val userGroupService = ProxyFactory.getInstance().userGroupService
        userGroupVo = userGroupService.getUserGroup(uid, groupId)
        val conversationService = ProxyFactory.getInstance().conversationService
        conversationVo = conversationService.getConversation(
                MessageVo.CATEGORY.GroupChat.value, groupId, MessageVo.DOMAIN.Group.value)
        // When there is no stored conversation, a new one is built locally for this group chat so
        // later code always has a non-null conversation.
        if (conversationVo == null) {
            conversationVo = ConversationVo()
            conversationVo?.subjectDomain = MessageVo.DOMAIN.Group
            conversationVo?.subjectId = groupId
            conversationVo?.category = MessageVo.CATEGORY.GroupChat
        }
        updateVerifyType(groupVo)
        refreshContent()

        //右上角菜单
        if (isOwner) {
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

    }

    /**
     * 拉取群信息
     */
    private fun fetchGroupInfo() {
        showLoading(true)
        ProxyFactory.getInstance().groupService.requestGroupInfo(groupId, GroupSettingFragmentClosure3(this))
    }

    /**
     * 加载群成员
     */
    private fun loadGroupMembers() {
        Observable.create(object : ObservableOnSubscribe<TGroupUserListVo> {
            @Throws(Exception::class)
            override fun subscribe(e: ObservableEmitter<TGroupUserListVo>) {
                e.onNext(GroupUserCache.getCachedUserList(groupId))
                e.onComplete()
            }
        }).observeOn(SchedulerProvider.mainThread()).subscribe(object : Consumer<TGroupUserListVo> {
            @Throws(Exception::class)
            override fun accept(groupUserMap: TGroupUserListVo) {
                // Members are only drawn while the fragment is still attached to an activity.
                val activity = activity
                if (activity != null) {
                    updateGroupMembers(groupUserMap)
                }
            }
        })
    }

    private fun scheduleTask(task: () -> Unit) {
        // Runs the task on the io scheduler and adds it to compositeDisposable so it can be
        // disposed with the fragment.
        compositeDisposable.add(Observable.just(1).subscribeOn(MainThreadScheduler.io()).subscribe(GroupSettingFragmentClosure29(task)))
    }


    /**
     * 监听群更新
     */
    private fun observeGroupUpdates() {

        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestGroupNotifyF(groupId, groupNotifyObserver)


        ProxyFactory.getInstance().groupCheckService.checkPower(object : Callback3<Boolean> {
            override fun onResult(result: Boolean?) {
                // A null result throws here, since it is force-unwrapped.
                if (result!!) {
                    ProxyFactory.getInstance().groupService.requestGroupInfo(groupId, object : ResultCallback<GroupVo> {
                        override fun onSuccess(groupVo: GroupVo?) {
                            // Exceptions from view updates are caught and printed, so a failed
                            // refresh in this callback does not crash the app.
                            try {
                                updateVerifyViews(groupVo)
                                refreshMoreState()
                                loadUserState(groupId)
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

        // Any earlier subscription is disposed before a new one is made, so calling this method
        // again does not leave two subscribers refreshing on each user update.
        if (pendingDisposable != null && !pendingDisposable!!.isDisposed) {
            pendingDisposable?.dispose()
            pendingDisposable = null
        }
        pendingDisposable = GroupUserCache.observeUserUpdates(groupId).subscribe {
            refreshMoreState()
            joinGroup()
            loadUserState(groupId)

        }
        // The fragment observes quiz, mic and silent state; these registrations are added each
        // time this method runs.
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.quizState.addObserver(this)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.micInfoState.addObserver(this)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.silentState.addObserver(this)

        ServiceLocator2.getInstance().getService(GroupUserCallback::class.java).register("NewerNotice", this)

        ListenerRegistry4.getInstance().register(eventListener)
    }
}
