/*
 * Watches one live group's notifications and reacts to them: it leaves the live session, updates
 * mic and pause status, schedules tips, shows toasts or pauses the media player. onGroupSelected
 * stores the group id that nearly every callback filters on. onGroupEntered then registers each
 * callback field and listener, and onGroupLeft makes the matching calls with the same objects, so
 * selection must come before entering. The shared exit path is exitLiveIfActive. When
 * LoginStateHolder still holds a valid session for the group, it resets media, clears that session
 * and calls onGroupLeft.
 */
package com.quavivik.ralnotor.module.live

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import app.proto.AccountStateListener
import app.proto.BiEventBuilder
import app.proto.CallbackWrapper
import app.proto.UserManager
import app.proto.Callback3
import app.proto.ChangedObservable
import app.proto.EvaluateStatusManager
import app.proto.ForegroundChecker
import app.proto.GroupFlowNotifier
import app.proto.GroupServiceImpl
import app.proto.GroupStatusManager
import app.proto.GroupUserKickObservable
import app.proto.ImageFitUtil
import app.proto.ListenerRegistry4
import app.proto.LiveTipTimer
import app.proto.AppContext2
import app.proto.LoginStateHolder
import app.proto.Logger4
import app.proto.MediaServiceImpl
import app.proto.NetworkStatusListener
import app.proto.PlayStateInfo
import app.proto.ProductRegistry
import app.proto.ProxyFactory
import app.proto.LaserStateObservable
import app.proto.ToastUtils
import app.proto.ViewUtils2
import com.ralnotor.module.group.ActivityInfo
import com.ralnotor.module.group.ActivityInfoLiveInfo
import com.ralnotor.module.group.ActivityInfoLiveInfoSettings
import com.ralnotor.module.group.GroupSelfInfo
import com.ralnotor.module.group.UserInfo
import com.quavivik.ralnotor.account.network.NetworkStatus
import com.quavivik.ralnotor.account.notify.ListenerPriority
import com.quavivik.ralnotor.business.logic.`object`.FlowInfo
import com.quavivik.ralnotor.business.logic.`object`.GroupNotifyInfo
import com.quavivik.ralnotor.business.logic.`object`.TGroupStopLiveNotifyInfo
import com.quavivik.ralnotor.business.logic.`object`.TGroupVideoNotify
import com.quavivik.ralnotor.business.logic.`object`.TGroupWBAuthorizeNotify
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupMicListVo
import com.quavivik.ralnotor.live.R
import com.quavivik.ralnotor.live.flow.FlowStatus
import com.quavivik.ralnotor.live.flow.model.FlowModel
import com.quavivik.ralnotor.model.business.GroupLiveInfoChangedVo
import com.quavivik.ralnotor.model.business.GroupVo
import com.quavivik.ralnotor.model.business.group.TGroupLiveInfoVo
import com.quavivik.ralnotor.product.ProductType
import com.quavivik.hjplayer.sdk.services.MediaPlayerService
import java.util.Observable
import java.util.Observer
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * Every callback is held in a field so that registration and removal get the same instance;
 * java.util.Observable.deleteObserver and the listener registry match observers by object, not by
 * type.
 */
internal class FlowNotifyImpl(private val context: Context) : GroupFlowNotifier, Observer {
    /**
     * Stays 0 until onGroupSelected runs, so until then only notifications carrying group 0 pass
     * the filters. Callbacks whose payload has an Int id compare against groupId.toInt() instead.
     */
    private var groupId: Long = 0L

    // 视频通知不做处理
    private val videoNotifyObserver: Callback3<TGroupVideoNotify> = object : Callback3<TGroupVideoNotify> {
        override fun onResult(notify: TGroupVideoNotify?) {
        }
    }

    /**
     * Acts only on notifications for the selected group and only on the Close, OpenTypeChanged and
     * Refresh types; any other type falls through the when and is ignored.
     */
    private val groupNotifyObserver = CallbackWrapper.wrap(object : Callback3<GroupNotifyInfo> {
        override fun onResult(notifyInfo: GroupNotifyInfo?) {
            if (notifyInfo != null && notifyInfo.groupId == groupId) {
                when {
                    notifyInfo.notifyType === GroupNotifyInfo.NotifyType.Close -> {
                        Logger4.debug(TAG, "live group closed")
                        exitLiveIfActive()
                    }
                    notifyInfo.notifyType === GroupNotifyInfo.NotifyType.OpenTypeChanged -> {
                        Logger4.debug(TAG, "live group open type changed")
                        // Exits only when the group's openType is 1 and the current user's
                        // identity is 5 or 6. If the group, the self info or its user is null,
                        // nothing happens.
                        val groupVo: GroupVo? = ProxyFactory.getInstance().getGroupProxy().getGroup(notifyInfo.groupId)
                        val selfInfo: GroupSelfInfo? = GroupServiceImpl.getSelfInfo(groupId)
                        val userInfo: UserInfo? = selfInfo?.user
                        if (groupVo != null
                                && groupVo.openType == 1
                                && userInfo != null
                                && (userInfo.identity.toInt() == 5
                                        || userInfo.identity.toInt() == 6)) {
                            exitLiveIfActive()
                        }
                    }
                    notifyInfo.notifyType === GroupNotifyInfo.NotifyType.Refresh -> {
                        Logger4.debug(TAG, "live group refresh")
                        val activityInfo: ActivityInfo? = GroupServiceImpl.getActivityInfo(groupId)
                        //刷新流状态
                        var model = FlowModel()
                        val groupStatusManager = GroupStatusManager.getInstance()
                        if (groupStatusManager.isPaused()) {
                            model.status = FlowStatus.PAUSE
                        } else {
                            model.status = FlowStatus.LIVE
                        }
                        model.groupId = groupId
                        if (activityInfo != null && activityInfo.liveInfo != null) {
                            val liveInfo: ActivityInfoLiveInfo = activityInfo.liveInfo
                            model.url = liveInfo.imageUrl
                        }
                        LoginStateHolder.updateFlow(context, model)
                    }
                }
            }
        }
    })

    //直播群自动关闭
    private val autoCloseObserver = CallbackWrapper.wrap(object : Callback3<GroupNotifyInfo> {
        // Has no group id filter, so a Close for any group it is registered for triggers it. It
        // calls onGroupLeft directly, then clears the pause flag, then runs exitLiveIfActive,
        // which may call onGroupLeft a second time if the session is still valid. Afterwards all
        // tip timers are cancelled, and the "live" timer is cancelled by name as well.
        override fun onResult(notifyInfo: GroupNotifyInfo?) {
            if (notifyInfo != null && notifyInfo.notifyType === GroupNotifyInfo.NotifyType.Close) {
                Logger4.debug(TAG, "live group auto close")
                onGroupLeft()
                val groupStatusManager = GroupStatusManager.getInstance()
                groupStatusManager.setPaused(false)
                exitLiveIfActive()
                LiveTipTimer.cancelAll()
                LiveTipTimer.cancel("live")
            }
        }
    })

    //直播状态修改通知
    private val liveInfoChangedObserver = CallbackWrapper.wrap(object : Callback3<GroupLiveInfoChangedVo> {
        // Acts only when the live info carries a non-zero id. It clears the pending flag, stores
        // that id as a string evaluate id and schedules the "live" tip after computePopTipsTime;
        // for example, a popTipsTime of 30 gives a 30000 delay.
        override fun onResult(vo: GroupLiveInfoChangedVo?) {
            if (vo != null && vo.groupId == groupId.toInt()) {
                if (vo.groupLiveInfoVo != null) {
                    val groupLiveInfoVo: TGroupLiveInfoVo = vo.groupLiveInfoVo
                    if (groupLiveInfoVo.id != 0L) {
                        val tagRepository = EvaluateStatusManager.getInstance()
                        tagRepository.setPending(false)
                        val tagRepository1 = EvaluateStatusManager.getInstance()
                        val groupLiveInfoVo1: TGroupLiveInfoVo = vo.groupLiveInfoVo
                        tagRepository1.setEvaluateId(groupLiveInfoVo1.id.toString())
                        //show评价
                        LiveTipTimer.schedule(1, computePopTipsTime(groupId), "live")
                    }
                }
            }
        }
    })

    private val stopLiveObserver = CallbackWrapper.wrap(object : Callback3<TGroupStopLiveNotifyInfo> {
        override fun onResult(notifyInfo: TGroupStopLiveNotifyInfo?) {
            // Logs before the group check, so every stop-live notification is logged, but only one
            // for the selected group cancels the "class" timer.
            Logger4.debug(TAG, "stopLiveNotifyCallback")
            if (notifyInfo != null && notifyInfo.groupId == groupId.toInt()) {
                LiveTipTimer.cancel("class")
            }
        }
    })

    /**
     * Registered at the lowest priority; only the none status forces an exit, and any other status
     * change is ignored.
     */
    private val networkListener = object : NetworkStatusListener(ListenerPriority.LOWEST) {
        override fun onNetworkStatus(context: Context?, status: NetworkStatus?) {
            if (NetworkStatus.none == status) {
                exitLiveIfActive()
            }
        }
    }

    /**
     * Losing the connection and reconnecting both force an exit, while a completed connection only
     * logs.
     */
    private val connectionListener = object : AccountStateListener(ListenerPriority.LOWEST) {
        override fun onConnected() {
            Logger4.info(TAG, "connected...")
        }

        override fun onConnecting() {
            Logger4.info(TAG, "connectIng...")
            exitLiveIfActive()
        }

        override fun onDisconnected() {
            Logger4.info(TAG, "connectBroken...")
            exitLiveIfActive()
        }
    }

    // 白板授权通知不做处理
    private val wbAuthorizeObserver = CallbackWrapper.wrap(object : Callback3<TGroupWBAuthorizeNotify> {
        override fun onResult(notify: TGroupWBAuthorizeNotify?) {
        }
    })

    private val wbAuthorizeEndObserver = CallbackWrapper.wrap(object : Callback3<TGroupWBAuthorizeNotify> {

        override fun onResult(notify: TGroupWBAuthorizeNotify?) {
            val loginManager: UserManager = UserManager.getInstance()
            val currentUid: Int = loginManager.getCurrentUid()
            // Shows the toast only when the notification names the current user and carries an
            // operator id above 0.
            if (notify != null && currentUid == notify.userID && notify.operatorId > 0) {
                val nameTag: String? = ImageFitUtil.getOperatorDisplayName(notify)
                // The display name is joined in front of the resource text; a null name becomes
                // the literal text "null" through Kotlin string concatenation.
                val messageTip: String = nameTag + context.getResources().getString(R.string.live_wb_end_text)
                val toast: Toast = ToastUtils.createToast(context, messageTip, Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    })

    // 麦序列表变化通知
    private var micListObserver: Callback3<TGroupMicListVo> = CallbackWrapper.wrap(object : Callback3<TGroupMicListVo> {
        override fun onResult(vo: TGroupMicListVo?) {
            if (vo == null) {
                val groupStatusManager = GroupStatusManager.getInstance()
                groupStatusManager.updateGroupStatus(false)
                BiEventBuilder.getInstance().begin(context, "event_mic_change").addParam("event_change_type", "type_null").commit()
                return
            }

            val loginManager: UserManager = UserManager.getInstance()
            val isMyself: Boolean = loginManager.getCurrentUid() == vo.userId
            val typeName = vo.type.toString()
            val eventBuilder = BiEventBuilder.getInstance().begin(context, "event_mic_change")
                    .addParam("event_change_type", typeName)
                    .addParam("is_myself", isMyself)
            val loginManager1: UserManager = UserManager.getInstance()
            eventBuilder.addParam("userid", loginManager1.getCurrentUid())
                    .commit()
            // timeout and otherDown reset the status only when they concern the current user, and
            // timeout also shows a toast. change and move recompute the status from the list.
            // otherUp is used only for the current user while still joined to the live group.
            // clear always resets the status, and the remaining types only log a warning.
            when (vo.type) {
                TGroupMicListVo.Type.timeout -> if (isMyself) {
                    Logger4.debug(TAG, "micCallBack: Mic down auto")
                    ToastUtils.createToastRes(context, R.string.live_toast_mic_down_time_out, Toast.LENGTH_SHORT).show()
                    val groupStatusManager = GroupStatusManager.getInstance()
                    groupStatusManager.updateGroupStatus(false)
                }
                TGroupMicListVo.Type.micDown,
                TGroupMicListVo.Type.micUp -> Logger4.warn(TAG, "micCallBack: type = micDown、micUp, 未做处理")
                TGroupMicListVo.Type.otherDown -> if (isMyself) {
                    val groupStatusManager = GroupStatusManager.getInstance()
                    groupStatusManager.updateGroupStatus(false)
                }
                TGroupMicListVo.Type.change -> handleMicList(vo, false)
                TGroupMicListVo.Type.move -> handleMicList(vo, false)
                TGroupMicListVo.Type.otherUp -> if (isMyself) { //是否是自己的上麦下麦
                    if (MediaServiceImpl.isJoinLive(groupId)) { //不在群里废弃消息
                        handleMicList(vo, true)
                    } else {
                        Logger4.info("INVITED_MIC_VIDEO", "FlowNotifyImpl ignore invite mic [join live: false]")
                    }
                }
                TGroupMicListVo.Type.clear -> {
                    val groupStatusManager = GroupStatusManager.getInstance()
                    groupStatusManager.updateGroupStatus(false)
                }
                TGroupMicListVo.Type.unknown -> Logger4.warn(TAG, "micCallBack: type = unknown, 未做处理")
            }
        }
    })

    /**
     * 上下麦处理
     * @param vo TGroupMicListVo
     */
    private fun handleMicList(vo: TGroupMicListVo, isSelf: Boolean) {
        // A null or empty mic list means nobody is on the mic, so the status goes to false and
        // local audio is restarted through onMicDown.
        if (vo.mics == null || vo.mics.size == 0) {
            val groupStatusManager = GroupStatusManager.getInstance()
            groupStatusManager.updateGroupStatus(false)
            onMicDown()
            BiEventBuilder.getInstance().begin(context, "event_mic_handle").addParam("mic_data", "type_null").commit()
        } else {
            val groupStatusManager = GroupStatusManager.getInstance()
            // Starts from false, so the flag is true only when this user is in the list. User ids
            // are compared as strings.
            var inMic: Boolean = false
            val loginManager: UserManager = UserManager.getInstance()
            val currentUid: Int = loginManager.getCurrentUid()
            val userId = currentUid.toString()
            // Example: current uid 42 with mic user ids 7 and 42 makes inMic true, and the status
            // becomes true. A null entry in the list is skipped.
            for (v in vo.mics) {
                if (v != null && TextUtils.equals(userId, v.userid.toString())) {
                    inMic = true
                    break
                }
            }
            val groupStatusManager1 = GroupStatusManager.getInstance()
            groupStatusManager1.updateGroupStatus(inMic)
            // in_audio and in_mic are both reported with the same computed flag.
            BiEventBuilder.getInstance().begin(context, "event_mic_handle")
                    .addParam("in_audio", inMic)
                    .addParam("in_mic", inMic)
                    .addParam("mic_data", vo.toString())
                    .addParam("userid", userId)
                    .commit()
        }
    }

    /**
     * If playback is paused, a mic-up tip is shown through the notifier. The device then vibrates,
     * and a toast appears in the foreground; in the background the provider's mic switch is
     * started instead, and only when a provider exists.
     */
    private fun onMicUp() {
        Logger4.debug(TAG, "micCallBack: Mic up")

        // 针对上麦的时候
        val groupStatusManager = GroupStatusManager.getInstance()
        if (groupStatusManager.isPaused()) {
            val tip: String = context.getResources().getString(R.string.live_program_mic_up_tip)
            showMicUpTip(tip)
        }

        // 上麦的时候，判断前台、后台
        ViewUtils2.vibrate(context, 100)
        val foregroundChecker = ForegroundChecker.getInstance(context)
        if (foregroundChecker.isForeground()) {
            ToastUtils.createToastRes(context, R.string.live_toast_mic_up_by_other, Toast.LENGTH_SHORT).show()
        } else {
            if (AppContext2.getInstance().getProvider() != null) {
                AppContext2.getInstance().getProvider().startMicSwitch(context, 1999)
            }
        }
    }

    private fun onMicDown() {
        Logger4.debug(TAG, "micCallBack: Mic down")
        // Passes null to MediaServiceImpl.startLocalAudio.
        MediaServiceImpl.startLocalAudio(null)
    }

    /**
     * 显示上麦提示
     *
     * @param content
     */
    private fun showMicUpTip(content: String) {
        // Pairs the tip text with the common "known" label and hands it to the shared notifier as
        // a play-state notice.
        val playStateInfo = PlayStateInfo(content, context.getResources().getString(R.string.common_known))
        ProxyFactory.getInstance().getNotifier().notifyPlayState(playStateInfo)
    }

    /**
     * Only records the id; it registers nothing, so it must run before onGroupEntered, which
     * passes this id to every subscription.
     */
    override fun onGroupSelected(groupId: Long) {
        this.groupId = groupId
    }

    private val flowInfoObserver = CallbackWrapper.wrap(object : Callback3<FlowInfo> {
        override fun onResult(info: FlowInfo?) {
            // The payload is not read; the exit happens only when LoginStateHolder's current group
            // is the selected one.
            if (LoginStateHolder.getCurrentGroupId() == groupId) {
                exitLiveIfActive()
            }
        }
    })

    /**
     * Adds this instance as an Observer of three shared state objects, then subscribes each
     * callback with the selected group id. The live-info and stop-live subscriptions are made only
     * for the RALNOTOR product type. java.util.Observable.addObserver skips an observer that is
     * already present, so repeated entry does not duplicate those three.
     */
    override fun onGroupEntered() {
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.getHandDownState().addObserver(this)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.getMuteState().addObserver(this)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.getLaserState().addObserver(this)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestVideoNotify(groupId, videoNotifyObserver)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestMicListAlt(groupId, micListObserver)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestGroupNotifyG(groupId, groupNotifyObserver)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestGroupNotifyAlt(groupId, autoCloseObserver)
        ListenerRegistry4.getInstance().addListener(connectionListener)
        ListenerRegistry4.getInstance().addNetworkListener(networkListener)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestFlowWbAuthorize(groupId, wbAuthorizeObserver)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestWbAuthorize(groupId, wbAuthorizeEndObserver)
        //有CCtalk的直播，才需要订阅
        if (ProductRegistry.getProductType() === ProductType.RALNOTOR) {
            ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestLiveInfoChanged(groupId, liveInfoChangedObserver)
            ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestStopLive(groupId, stopLiveObserver)
        }
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestFlowInfo(groupId, flowInfoObserver)
    }

    /**
     * Mirrors onGroupEntered call for call, including the same product-type check, so each
     * subscription has its removal. It can run twice in one close sequence; deleteObserver on an
     * observer that is not present is a no-op.
     */
    override fun onGroupLeft() {
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.getHandDownState().deleteObserver(this)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.getMuteState().deleteObserver(this)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.getLaserState().deleteObserver(this)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestMicList(micListObserver)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestGroupNotify(groupId, groupNotifyObserver)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestGroupNotifyB(groupId, autoCloseObserver)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestVideoNotifyAny(videoNotifyObserver)
        ListenerRegistry4.getInstance().removeListener(connectionListener)
        ListenerRegistry4.getInstance().removeNetworkListener(networkListener)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestNotifyWbAuthorize(groupId, wbAuthorizeObserver)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestWbAuthorizeAlt(groupId, wbAuthorizeEndObserver)
        if (ProductRegistry.getProductType() === ProductType.RALNOTOR) {
            ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestLiveInfo(liveInfoChangedObserver)
            ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestStopLiveAlt(groupId, stopLiveObserver)
        }
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestFlowInfoAny(flowInfoObserver)
    }

    override fun update(observable: Observable?, o: Any?) {
        if (observable is GroupUserKickObservable) {
            // The kick notification is expected to carry the group id as a Long; any other
            // argument type makes the cast throw.
            val groupId: Long = o as Long
            Logger4.debug(TAG, "接受GroupUserKickObservable通知,是否是当前群:" + (groupId == this.groupId))
            if (groupId == this.groupId) {
                exitLiveIfActive()
            }
        } else if (observable is ChangedObservable) {
            // Another player starting pauses the relay video only while the live group is paused;
            // a laser state change pauses it unconditionally.
            val groupStatusManager = GroupStatusManager.getInstance()
            if (groupStatusManager.isPaused()) {
                Logger4.debug(TAG, "ThirdMediaPlayed pause relay video")
                try {
                    val player: IMediaPlayer? = MediaPlayerService.getCurrentPlayer()
                    // IllegalStateException from the player is caught and printed, so a player in
                    // the wrong state cannot break notification delivery.
                    player?.pause()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        } else if (observable is LaserStateObservable) {
            Logger4.debug(TAG, "RelayVideoObservable pause relay video")
            try {
                val player: IMediaPlayer? = MediaPlayerService.getCurrentPlayer()
                player?.pause()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    private fun exitLiveIfActive() {
        // All three steps depend on this validity check. Media is reset first, then the session is
        // cleared, and only then are the subscriptions removed.
        if (LoginStateHolder.isValid(groupId)) {
            MediaServiceImpl.initialize()
            LoginStateHolder.clear()
            onGroupLeft()
        }
    }

    /**
     * Converts the configured popTipsTime from seconds to milliseconds. If activity info, live
     * info or settings is missing, it falls back to 600 seconds, which is 600000 ms.
     */
    private fun computePopTipsTime(targetGroupId: Long): Long {
        val activityInfo: ActivityInfo? = GroupServiceImpl.getActivityInfo(targetGroupId)
        if (activityInfo != null && activityInfo.liveInfo != null && activityInfo.liveInfo.settings != null) {
            val liveInfo: ActivityInfoLiveInfo = activityInfo.liveInfo
            val settings: ActivityInfoLiveInfoSettings = liveInfo.settings
            return settings.popTipsTime * 1000L
        }
        return 600 * 1000L
    }

    companion object {

        /**
         * Log tag used by every log call in this class.
         */
        const val TAG = "FlowNotifyImpl"
    }
}
