/*
 * Tracks one shared group-open session and fans its loading events out through a replaying stream.
 * openGroup starts the core module's open on the first call and subscribes later callers to the
 * same ReplaySubject, so they get earlier parts replayed. Once every part has arrived, openGroup
 * answers at once with a type-7 model instead. Each open callback sets one bit in state, builds a
 * GroupModel tagged by nextType, tells the listener and emits it, and the subject completes when
 * all five bits are set. closeGroup counts the opens down and closes and resets only on the last
 * one, while abort ends the session early.
 */
package app.proto

import com.ralnotor.module.GroupCoreModule
import com.ralnotor.module.group.ActivitySimpleInfo
import com.ralnotor.module.group.GroupCloseObserver
import com.ralnotor.module.group.GroupInfo
import com.ralnotor.module.group.GroupMemberIdentityInfo
import com.ralnotor.module.group.GroupOpenInfo
import com.ralnotor.module.group.GroupOpenObserver
import com.ralnotor.module.group.GroupSelfInfo
import com.quavivik.ralnotor.business.tgroup.identity.UserIdentityVo
import io.reactivex.subjects.ReplaySubject
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class GroupOpenSubject(private val proxy: GroupModuleProvider) {
    // Bits set in state as each part of the group info arrives
    private val openFlag = 0x01
    private val baseInfoFlag = openFlag shl 1
    private val selfInfoFlag = openFlag shl 2
    private val activityFlag = openFlag shl 3
    private val powerFlag = openFlag shl 4
    /**
     * Equals 0x1F (31), the five bits 0x01, 0x02, 0x04, 0x08 and 0x10 together, which is the value
     * at which the session counts as fully loaded.
     */
    private val allInfoFlags = openFlag or baseInfoFlag or selfInfoFlag or activityFlag or powerFlag
    /**
     * -1 marks no session and can't clash with a loading value, because ORed flags always stay
     * within 0 to 31.
     */
    private val idleState = -0x01
    private var state = idleState
    /**
     * Value state takes when an open starts, before any part has arrived.
     */
    private var pendingState = 0
    /**
     * Holds every event of the current session, so subscribers that join mid-load get earlier
     * parts replayed; it is null when idle or after completion.
     */
    private var subject: ReplaySubject<GroupModel>? = null
    /**
     * Number of openGroup calls since the last reset, counted down by closeGroup so the group
     * closes only after the last user leaves.
     */
    private val openCount = AtomicInteger(0)

    private var listener: GroupEventListener? = null

    fun setListener(listener: GroupEventListener?) {
        this.listener = listener
    }

    /**
     * Called with the lock held. Completing the subject ends every current subscriber's stream,
     * and zeroing openCount makes later closeGroup calls return false until a new open.
     */
    private fun resetState() {
        Logger4.d("GROUP_OPEN_FLOW", "resetState")
        if (subject != null) {
            subject!!.onComplete()
            subject = null
        }
        openCount.set(0)
        state = idleState
    }

    private fun completeIfAllFlags() {
        // Completes the stream but leaves state at allInfoFlags, so later openGroup calls take the
        // immediate type-7 branch instead of opening again.
        if (state == allInfoFlags){
            //all info has been loaded, complete the subject
            if (subject != null) {
                subject!!.onComplete()
                subject = null
            }
        }
    }

    fun abort() {
        synchronized(this@GroupOpenSubject) {
            // Subscribers get a type-8 model before resetState completes the stream, so they can
            // tell an abort from a normal finish.
            subject?.onNext(GroupModel(8))
            resetState()
        }
    }

    fun observeGroup(groupId: Long): GroupOpenObservable {
        return GroupOpenObservable(groupId, this)
    }

    val isComplete: Boolean
        get() = synchronized(this@GroupOpenSubject) { state == allInfoFlags }

    private fun openGroup(groupId: Long, observer: Observer<in GroupModel>) {
        synchronized(this@GroupOpenSubject) {
            // Counted before the branch, so every caller, including one served from a finished
            // session, needs a matching closeGroup.
            openCount.incrementAndGet()
            Logger4.d("GROUP_OPEN_FLOW", "open")
            if (state == idleState) {
                // Leaving idle first means later openGroup calls, serialized by the lock, join
                // this subject instead of opening the group again.
                state = pendingState
                if (subject != null) {
                    subject!!.onComplete()
                    subject = null
                }
                subject = ReplaySubject.create()
                // The observer is attached before open is called, so it receives every event of
                // the session live.
                subject!!.subscribe(observer)
                proxy.coreModule.getGroupById(groupId.toInt())
                    .open(object : GroupOpenObserver() {

                        // Fills the identity cache for this group. It runs without the lock and
                        // sets no state bit, so it plays no part in completion. For example, infos
                        // with identity 2 for user 5 and identity 1 for users 6 and 7 give ownerId
                        // 5 and managerIdSet {6, 7}; other identity codes are ignored.
                        override fun onMemberIdentityInfos(iErrorCode: Int, iInfos: ArrayList<GroupMemberIdentityInfo>?) {
                            if (iErrorCode != 0) {
                                Logger4.d("onMemberIdentityInfos", "groupId: $groupId; error")
                                return
                            }
                            if ((iInfos?.size ?: 0) == 0) {
                                Logger4.d("onMemberIdentityInfos", "groupId: $groupId; size = 0")
                                return
                            }
                            val vo = UserIdentityVo()
                            if (iInfos != null) {
                                for (info in iInfos) {
                                    when (info.identity) {
                                        //群主
                                        2 -> {
                                            vo.ownerId = info.userId.toInt()
                                        }
                                        //管理员
                                        1 -> {
                                            vo.managerIdSet.add(info.userId.toInt())
                                        }
                                        //临时管理员
                                        4 -> {
                                            vo.tempManagerIdSet.add(info.userId.toInt())
                                        }
                                    }
                                }
                            }
                            GroupIdentityCache.updateUserIdentity(groupId, vo)
                        }

                        override fun onOpen(iErrorCode: Int, groupOpenInfo: GroupOpenInfo?) {
                            synchronized(this@GroupOpenSubject) {
                                // The identity cache is created on every open callback, whatever
                                // the error code.
                                GroupIdentityCache.createIdentityCache(groupId)
                                state = state or openFlag
                                val model = GroupModel()
                                model.nextType = 1
                                model.groupId = groupId
                                model.status = iErrorCode
                                model.groupOpenInfo = groupOpenInfo
                                listener?.onGroupOpened(groupId, iErrorCode, groupOpenInfo)
                                subject?.onNext(model)
                                // A failed open ends the session at once: subscribers get the
                                // type-1 model carrying the error status, then completion, and
                                // state returns to idle.
                                if (iErrorCode != 0) {
                                    resetState()
                                }
                            }
                        }

                        override fun onBaseInfo(iErrorCode: Int, groupInfo: GroupInfo?) {
                            synchronized(this@GroupOpenSubject) {
                                // Bits are ORed, so parts may arrive in any order and a repeated
                                // callback leaves state unchanged. The completion check runs only
                                // in this and the other three info callbacks, not in onOpen.
                                state = state or baseInfoFlag
                                val model = GroupModel()
                                model.nextType = 2
                                model.groupId = groupId
                                model.status = iErrorCode
                                model.groupInfo = groupInfo
                                listener?.onGroupBaseInfo(groupId, iErrorCode, groupInfo)
                                subject?.onNext(model)
                                completeIfAllFlags()
                            }
                        }

                        override fun onMyselfInfo(iErrorCode: Int, selfInfo: GroupSelfInfo?) {
                            synchronized(this@GroupOpenSubject) {
                                state = state or selfInfoFlag
                                val model = GroupModel()
                                model.nextType = 3
                                model.groupId = groupId
                                model.status = iErrorCode
                                model.groupSelfInfo = selfInfo
                                listener?.onSelfInfo(groupId, iErrorCode, selfInfo)
                                subject?.onNext(model)
                                completeIfAllFlags()
                            }
                        }

                        override fun onActivitySimpleInfo(
                            iErrorCode: Int,
                            activitySimpleInfo: ActivitySimpleInfo?
                        ) {
                            synchronized(this@GroupOpenSubject) {
                                state = state or activityFlag
                                val model = GroupModel()
                                model.nextType = 4
                                model.groupId = groupId
                                model.status = iErrorCode
                                model.activitySimpleInfo = activitySimpleInfo
                                listener?.onActivitySimpleInfo2(
                                    groupId,
                                    iErrorCode,
                                    activitySimpleInfo
                                )
                                subject?.onNext(model)
                                completeIfAllFlags()
                            }
                        }

                        override fun onPowerUpdate(iErrorCode: Int) {
                            synchronized(this@GroupOpenSubject) {
                                // This callback carries only a status, so its model holds no
                                // payload beyond groupId and status.
                                state = state or powerFlag
                                val model = GroupModel()
                                model.nextType = 5
                                model.groupId = groupId
                                model.status = iErrorCode
                                listener?.onPowerUpdated(groupId, iErrorCode)
                                subject?.onNext(model)
                                completeIfAllFlags()
                            }
                        }
                    })
            } else if (state == allInfoFlags) {
                // The session is already fully loaded, so this caller gets a single type-7 model
                // with status 0 and then completion, without a replay of the stored parts.
                observer.onNext(GroupModel(7, groupId, 0))
                observer.onComplete()
            } else {
                // Loading is in progress, so the ReplaySubject first replays every part emitted so
                // far and then forwards the rest.
                subject?.subscribe(observer)
            }
        }
    }

    fun closeGroup(groupId: Long): Boolean {
        synchronized(this@GroupOpenSubject) {
            Logger4.d(
                "GROUP_OPEN_FLOW",
                "groupId: " + groupId + "; " + "state:" + state + "; " + "openCount:" + openCount.get()
            )
            // The check short-circuits, so openCount isn't decremented when idle. For example,
            // after two opens the first close takes the count to 1 and returns false; the second
            // takes it to 0, closes the group and returns true.
            if (state == idleState || openCount.decrementAndGet() != 0) {
                return false
            }
            // The listener hears onGroupClosed only when the core module calls back, while
            // resetState below runs right away.
            proxy.coreModule.getGroupById(groupId.toInt()).close(object : GroupCloseObserver() {
                override fun onClose() {
                    listener?.onGroupClosed(groupId)
                }
            })
            resetState()
        }
        return true
    }

    private fun releaseGroup(groupId: Long) {}

    interface GroupModuleProvider {
        val coreModule: GroupCoreModule
    }

    /**
     * Serves as the Observable handed to callers and as the Observer given to openGroup. It relays
     * the session subject's events to one downstream observer and is also that observer's
     * Disposable.
     */
    class GroupOpenObservable(
        private val groupId: Long,
        private val subject: GroupOpenSubject
    ) : Observable<GroupModel>(), Observer<GroupModel>,
        Disposable {
        private val disposed = AtomicBoolean(false)
        private var downstream: Observer<in GroupModel>? = null
        /**
         * The subject's subscription, received through onSubscribe when the subject subscribes
         * this object. It stays null on the fully loaded branch, which calls onNext directly.
         */
        private var upstream: Disposable? = null

        override fun onNext(t: GroupModel) {
            if (downstream != null) {
                downstream!!.onNext(t)
            }
        }

        override fun isDisposed(): Boolean {
            return disposed.get()
        }

        override fun dispose() {
            // compareAndSet lets the body run at most once, even when dispose is called from
            // several threads.
            if (disposed.compareAndSet(false, true)) {
                if (upstream != null) {
                    if (!upstream!!.isDisposed()) {
                        upstream!!.dispose()
                        subject.releaseGroup(groupId)
                        upstream = null
                        downstream = null
                    }
                }
            }
        }

        /**
         * The downstream gets its Disposable before openGroup runs, so it can dispose while events
         * are still being delivered during that call.
         */
        override fun subscribeActual(observer: Observer<in GroupModel>) {
            downstream = observer
            downstream!!.onSubscribe(this)
            subject.openGroup(groupId, this)
        }

        override fun onComplete() {
            if (downstream != null) {
                downstream!!.onComplete()
            }
            // References are dropped after the terminal event, so any later onNext is ignored.
            downstream = null
            upstream = null
        }

        override fun onSubscribe(d: Disposable) {
            upstream = d
        }

        override fun onError(e: Throwable) {
            if (downstream != null) {
                downstream!!.onError(e)
            }
            // As in onComplete, references are cleared after the error is passed on, so nothing
            // more reaches the downstream.
            downstream = null
            upstream = null
        }
    }

}
