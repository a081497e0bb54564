/*
 * Hooks for the group page flow, called from GroupServiceImpl.enterGroup and clearAll.
 */
package app.proto

interface GroupFlowNotifier {
    fun onGroupSelected(groupId: Long)
    fun onGroupEntered()
    fun onGroupLeft()
}
