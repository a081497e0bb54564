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

/**
 * Group state, permissions and events.
 */
interface GroupCoreService {

    /**
     * 初始化Service
     */
    fun init()

    /**
     * A null group id is allowed by these lookups.
     */
    fun getActivityInfo(groupId: Long?): ActivityInfo?

    fun getGroup(groupId: Long?): Group?

    fun isGroupOpened(groupId: Long?): Boolean

    fun getGroupInfo(groupId: Long?): GroupInfo?

    fun getGroupSelfInfo(groupId: Long?): GroupSelfInfo?

    fun getGroupOperation(): GroupOperation

    /**
     * True when the group is active.
     */
    fun isActive(groupId: Long?): Boolean

    fun hasPermission(groupId: Long?, type: Int): Boolean

    /**
     * Permission check that also takes mode and visibility values.
     */
    fun checkPermission(groupId: Long?, type: Int, modeParam: Int, visibleParam: Int): Boolean

    fun checkState(groupId: Long?, stateType: Int): Boolean

    fun selectGroup(groupId: Long)

    fun setPowerState(type: Int?)

    /**
     * Listeners are keyed by group id; removal takes only the id.
     */
    fun addListener(groupId: Long, listener: GroupEventListener?)

    fun removeListener(groupId: Long)

    /**
     * The returned Int is an id from registration.
     */
    fun registerObserver(observer: GroupCoreModuleObserver?): Int

    /**
     * 设置一个事件监听
     */
    fun setEventListener(groupId: Long, listener: GroupEventListener?)

    /**
     * Takes the listener too, unlike removeListener.
     */
    fun removeEventListener(groupId: Long, listener: GroupEventListener?)

    /**
     * 检查开始直播
     */
    fun checkStartLive(groupId: Long, callback: StartLiveCheckCallback)

    /**
     * 切换视频画面
     */
    fun switchVideo(groupId: Long, type: Int, callback: SwitchVideoCallback?)

    /**
     * 获取邀请列表
     */
    fun fetchInviteList(groupId: Long?, callback: InviteListCallback?)

    /**
     * 获取静音列表
     */
    fun fetchSilentList(groupId: Long, callback: SilentListCallback?)

    fun isJoinLive(groupId: Long): Boolean

    /**
     * Emits the group's model as it changes.
     */
    fun observeGroup(groupId: Long): Observable<GroupModel>

    fun loadGroupState(groupId: Long, callback: EventObserver?)

    /**
     * 获取群状态
     */
    fun fetchGroupModel(groupId: Long, callback: EventObserver?)

    /**
     * shouldClearData chooses whether cached data is cleared before fetching.
     */
    fun fetchGroup(groupId: Long, callback: EventObserver?, shouldClearData: Boolean)

    fun clearAll()

    /**
     * 销毁
     */
    fun release()

    /**
     * Registers the observer, listener, media id check and flow notifier in one call.
     */
    fun register(observer: GroupCoreModuleObserver?, listener: GroupEventListener?, mediaIdPredicate: MediaIdPredicate?, groupFlowNotifier: GroupFlowNotifier)

}
