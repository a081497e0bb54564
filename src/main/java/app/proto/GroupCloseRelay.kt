/*
 * Forwards a group close to the shared GroupServiceImpl.groupListener and does nothing when none
 * is set.
 */
package app.proto

import com.ralnotor.module.group.GroupCloseObserver

class GroupCloseRelay(private val groupId: Long) : GroupCloseObserver() {
    override fun onClose() {
        GroupServiceImpl.groupListener?.onGroupClosed(groupId)
    }
}
