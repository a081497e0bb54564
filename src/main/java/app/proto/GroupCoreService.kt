/*
 * Declares the contract for a group core service. It covers lookups of a group's activity, info,
 * self info and permissions by group id, and lifecycle calls to open, enter, leave, exit and close
 * groups and activities. Results come back through return values, callback objects, an RxJava
 * Observable from leaveGroup, or registered observers and listeners. initialize takes the module
 * observer, event listener, media id predicate and flow notifier together.
 */
package app.proto

import com.ralnotor.module.GroupCoreModuleObserver
import com.ralnotor.module.group.ActivityInfo
import com.ralnotor.module.group.Group
import com.ralnotor.module.group.GroupInfo
import com.ralnotor.module.group.GroupOperation
import com.ralnotor.module.group.GroupSelfInfo
import com.ralnotor.module.group.InviteListCallback
import com.ralnotor.module.group.SilentListCallback
import com.ralnotor.module.group.SwitchVideoCallback
import io.reactivex.Observable

interface GroupCoreService {

    /**
     * 初始化Service
     */
    fun init()

    /**
     * Lookup methods accept a nullable group id and may return null.
     */
    fun getActivityInfo(groupId: Long?): ActivityInfo?

    fun getGroup(groupId: Long?): Group?

    fun isOpen(groupId: Long?): Boolean

    fun getGroupInfo(groupId: Long?): GroupInfo?

    fun getSelfInfo(groupId: Long?): GroupSelfInfo?

    fun getGroupOperation(): GroupOperation

    fun hasCCRatingPower(groupId: Long?): Boolean

    fun hasPower(groupId: Long?, type: Int): Boolean

    fun hasPower2D(groupId: Long?, type: Int, modeParam: Int, visibleParam: Int): Boolean

    fun hasShowPower(groupId: Long?, stateType: Int): Boolean

    fun enterGroup(groupId: Long)

    fun removeObserver(type: Int?)

    fun openGroup(groupId: Long, listener: GroupEventListener?)

    fun closeGroup(groupId: Long)

    fun addObserver(observer: GroupCoreModuleObserver?): Int

    /**
     * 设置一个事件监听
     */
    fun openActivity(groupId: Long, listener: GroupEventListener?)

    fun closeActivity(groupId: Long, listener: GroupEventListener?)

    /**
     * 检查开始直播
     */
    fun checkStartLive(groupId: Long, callback: StartLiveCheckCallback)

    /**
     * 切换视频画面
     */
    fun requestSwitchVideo(groupId: Long, type: Int, callback: SwitchVideoCallback?)

    /**
     * 获取邀请列表
     */
    fun requestMicInviteList(groupId: Long, callback: InviteListCallback?)

    /**
     * 获取静音列表
     */
    fun requestSilentList(groupId: Long, callback: SilentListCallback?)

    fun isInGroup(groupId: Long): Boolean

    /**
     * leaveGroup answers with an RxJava Observable of GroupModel rather than through a callback.
     */
    fun leaveGroup(groupId: Long): Observable<GroupModel>

    fun subscribeEvents(groupId: Long, callback: EventObserver?)

    /**
     * 获取群状态
     */
    fun exitGroup(groupId: Long, callback: EventObserver?)

    /**
     * Takes the same arguments as exitGroup, plus shouldClearData.
     */
    fun exitGroupInternal(groupId: Long, callback: EventObserver?, shouldClearData: Boolean)

    fun clearAll()

    /**
     * 销毁
     */
    fun release()

    /**
     * Only groupFlowNotifier is non-nullable here; the observer, listener and predicate may be
     * passed as null.
     */
    fun initialize(observer: GroupCoreModuleObserver?, listener: GroupEventListener?, mediaIdPredicate: MediaIdPredicate?, groupFlowNotifier: GroupFlowNotifier)

}
