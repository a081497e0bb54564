/*
 * Relays an activity close result for one group id, first to the shared
 * GroupServiceImpl.groupListener and then to the per-call listener.
 */
package app.proto

import com.ralnotor.module.group.ActivityCloseObserver

class ActivityCloseRelay(private val groupId: Long, private val listener: GroupEventListener?) : ActivityCloseObserver() {
    override fun onClose(code: Int, message: String?) {
        GroupServiceImpl.groupListener?.onActivityClosed(groupId, code, message)
        listener?.onActivityClosed(groupId, code, message)
    }
}
