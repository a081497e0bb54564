/*
 * Singleton in front of the group core module. It looks groups up by id, answers power queries,
 * starts open, close and activity requests through relay observers, and keeps one GroupOpenSubject
 * per group id for callers to observe. initialize must run first, to store the shared listener and
 * flow notifier, add the core observer and register for connection changes; release removes the
 * observer and the connection registration. Code that changes the subject map or loops over it
 * holds the map's lock. A dropped or reconnecting connection aborts every live subject, and
 * exitGroupInternal removes a subject only after it closes.
 */
package app.proto

import com.ralnotor.kernel.support.ModuleSupport
import com.ralnotor.module.GroupCoreModule
import com.ralnotor.module.GroupCoreModuleObserver
import com.ralnotor.module.group.Activity
import com.ralnotor.module.group.ActivityInfo
import com.ralnotor.module.group.Group
import com.ralnotor.module.group.GroupInfo
import com.ralnotor.module.group.GroupOperation
import com.ralnotor.module.group.GroupPower
import com.ralnotor.module.group.GroupRatingManager
import com.ralnotor.module.group.GroupSelfInfo
import com.ralnotor.module.group.InviteListCallback
import com.ralnotor.module.group.SilentListCallback
import com.ralnotor.module.group.SwitchVideoCallback
import com.quavivik.ralnotor.account.notify.ListenerPriority
import io.reactivex.Observable

// Internal group core service implementation
object GroupServiceImpl : GroupCoreService {
    /**
     * Set by initialize from the core module and handed back in release; it stays null until
     * initialize runs.
     */
    private var observerId: Int? = null
    private var sessionCallback: MediaIdPredicate? = null
    /**
     * Read directly by the relay classes, which notify it before any per-call listener.
     */
    internal var groupListener: GroupEventListener? = null
    private var flowNotifier: GroupFlowNotifier? = null
    /**
     * Set by enterGroup and cleared by clearAll, so repeated clearAll calls notify the flow only
     * once.
     */
    private var groupActive: Boolean = false
    /**
     * One subject per group id: leaveGroup creates it, exitGroupInternal removes it, and code that
     * changes or walks the map synchronizes on the map itself.
     */
    private val groupSubjects = HashMap<Long, GroupOpenSubject>()
    private val groupCoreModule = ModuleSupport.getGroupModule()

    /**
     * Registered at lowest priority; connecting and disconnected abort every subject, while a
     * restored connection only logs.
     */
    private val connectionListener = object : AccountStateListener(ListenerPriority.LOWEST) {
        override fun onConnected() {
            Logger.d(TAG, "connected")
        }

        override fun onConnecting() {
            Logger.d(TAG, "connectIng")
            synchronized(groupSubjects) {
                for (subject in groupSubjects.values) subject.abort()
            }
        }

        override fun onDisconnected() {
            Logger.d(TAG, "connectBroken")
            synchronized(groupSubjects) {
                for (subject in groupSubjects.values) subject.abort()
            }
        }
    }

    /**
     * Exposes the shared core module to each GroupOpenSubject created in leaveGroup.
     */
    private val coreModuleProvider = object : GroupOpenSubject.GroupModuleProvider {
        override val coreModule: GroupCoreModule get() = groupCoreModule
    }

    /**
     * Stores the listener and notifier before registering, so relays and subjects created
     * afterwards can use them.
     */
    override fun initialize(
        observer: GroupCoreModuleObserver?,
        listener: GroupEventListener?,
        sessionCb: MediaIdPredicate?,
        flowNotify: GroupFlowNotifier
    ) {
        groupListener = listener
        sessionCallback = sessionCb
        flowNotifier = flowNotify
        observerId = addObserver(observer)
        ListenerRegistry4.getInstance().addListener(connectionListener)
    }

    /**
     * A null id yields null without touching the module; every lookup below goes through here, so
     * a missing group makes them return null or false.
     */
    override fun getGroup(groupId: Long?): Group? {
        if (groupId == null) return null
        return groupCoreModule.getGroupById(groupId.toInt())
    }

    override fun isOpen(groupId: Long?): Boolean = getGroup(groupId)?.isOpen ?: false

    override fun release() {
        removeObserver(observerId)
        ListenerRegistry4.getInstance().removeListener(connectionListener)
    }

    override fun closeGroup(groupId: Long) {
        getGroup(groupId)?.close(GroupCloseRelay(groupId))
    }

    override fun getGroupInfo(groupId: Long?): GroupInfo? = getGroup(groupId)?.info

    override fun getActivityInfo(groupId: Long?): ActivityInfo? = getActivity(groupId)?.info

    private fun getActivity(groupId: Long?): Activity? = getGroup(groupId)?.activity

    override fun getSelfInfo(groupId: Long?): GroupSelfInfo? = getGroup(groupId)?.selfInfo

    private fun getPower(groupId: Long?): GroupPower? = getGroup(groupId)?.power

    private fun getRatingManager(groupId: Long?): GroupRatingManager? = getGroup(groupId)?.ratingManager

    /**
     * The authId is used as the group id for the lookup, and a missing group or power object
     * answers false.
     */
    override fun hasPower(authId: Long?, power: Int): Boolean = getPower(authId)?.hasPower(power) ?: false

    override fun hasShowPower(authId: Long?, power: Int): Boolean = getPower(authId)?.hasShowPower(power) ?: false

    override fun hasPower2D(authId: Long?, power: Int, subGroupId: Int, userId: Int): Boolean =
        getPower(authId)?.has2DPower(power, subGroupId, userId) ?: false

    override fun hasCCRatingPower(authId: Long?): Boolean {
        val result = getRatingManager(authId)?.hasPower() ?: false
        Logger.d(TAG, "hasCCRatingPower[result = $result]")
        return result
    }

    /**
     * Gets or creates the group's subject via leaveGroup and forwards each emitted GroupModel to
     * observer; errors only print a stack trace.
     */
    override fun subscribeEvents(groupId: Long, observer: EventObserver?) {
        leaveGroup(groupId).subscribe(ObserverEmitter(observer), ErrorLogger)
    }

    /**
     * Reuses an existing subject, so repeated calls for one id share it; a new subject receives
     * the current groupListener once, at creation.
     */
    override fun leaveGroup(groupId: Long): Observable<GroupModel> {
        synchronized(groupSubjects) {
            var subject = groupSubjects[groupId]
            if (subject == null) {
                subject = GroupOpenSubject(coreModuleProvider)
                groupSubjects[groupId] = subject
                subject.setListener(groupListener)
            }
            return subject.observeGroup(groupId)
        }
    }

    override fun checkStartLive(groupId: Long, callback: StartLiveCheckCallback) {
        getGroup(groupId)?.checkStartLive(CheckStartLiveRelay(callback))
    }

    override fun openActivity(authId: Long, envelope: GroupEventListener?) {
        getActivity(authId)?.open(ActivityOpenRelay(authId, envelope))
    }

    override fun closeActivity(authId: Long, envelope: GroupEventListener?) {
        getActivity(authId)?.close(ActivityCloseRelay(authId, envelope))
    }

    /**
     * The relay is built even when the group or activity is missing, and in that case nothing
     * calls back.
     */
    override fun requestSwitchVideo(groupId: Long, targetId: Int, callback: SwitchVideoCallback?) {
        val relay = SwitchVideoRelay(callback)
        getGroup(groupId)?.activity?.requestSwitchVideo(targetId, relay)
    }

    override fun requestSilentList(groupId: Long, callback: SilentListCallback?) {
        Logger.e(TAG, "requestSilentList -> groupId= $groupId")
        val relay = SilentListRelay(groupId, callback)
        getGroup(groupId)?.activity?.requestSilentList(relay)
    }

    override fun requestMicInviteList(groupId: Long, callback: InviteListCallback?) {
        getActivity(groupId)?.micHandup?.micInviteList(callback)
    }

    override fun exitGroup(groupId: Long, emitter: EventObserver?) {
        exitGroupInternal(groupId, emitter, false)
    }

    /**
     * Always emits exactly one event under the map lock. It is type 9 when a subject existed and
     * its closeGroup returned true, after the subject, identity cache and group status are
     * cleared; otherwise it is type 6, for example for an id that was never observed.
     */
    override fun exitGroupInternal(groupId: Long, emitter: EventObserver?, isEnterLivePage: Boolean) {
        synchronized(groupSubjects) {
            var whatType = 6
            val subject = groupSubjects[groupId]
            if (subject != null && subject.closeGroup(groupId)) {
                groupSubjects.remove(groupId)
                whatType = 9
                GroupIdentityCache.destroyIdentityCache(groupId)
                GroupStatusManager.getInstance().clearGroup(groupId)
            }
            emitter?.onNext(GroupModel(whatType, groupId, 0))
        }
    }

    override fun addObserver(observer: GroupCoreModuleObserver?): Int =
        groupCoreModule.addObserver(observer)

    override fun removeObserver(id: Int?) {
        if (id != null) groupCoreModule.removeObserver(id)
    }

    /**
     * Removes every core observer, including the one added by initialize, without resetting
     * observerId.
     */
    override fun init() {
        groupCoreModule.removeAllObservers()
    }

    override fun openGroup(groupId: Long, envelope: GroupEventListener?) {
        getGroup(groupId)?.open(GroupOpenRelay(groupId, envelope))
    }

    /**
     * Sends group id 0 as the selection before leaving, and only when enterGroup has run since the
     * last clear.
     */
    override fun clearAll() {
        if (groupActive) {
            flowNotifier?.onGroupSelected(0)
            flowNotifier?.onGroupLeft()
            groupActive = false
        }
    }

    override fun enterGroup(groupId: Long) {
        flowNotifier?.onGroupSelected(groupId)
        flowNotifier?.onGroupEntered()
        groupActive = true
    }

    /**
     * True only when a subject exists for the id and reports complete, so it turns false once
     * exitGroupInternal removes the subject.
     */
    override fun isInGroup(groupId: Long): Boolean {
        synchronized(groupSubjects) {
            return groupSubjects[groupId]?.isComplete ?: false
        }
    }

    override fun getGroupOperation(): GroupOperation = groupCoreModule.operation

    private const val TAG = "GroupServiceImpl"
}
