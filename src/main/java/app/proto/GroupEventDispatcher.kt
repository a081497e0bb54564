/*
 * RxJava consumer that routes each GroupModel to one GroupEventListener method, chosen by the
 * event's nextType code.
 */
package app.proto

class GroupEventDispatcher(val listener: GroupEventListener?) : io.reactivex.functions.Consumer<GroupModel> {
    override fun accept(event: GroupModel) {
        val groupId = event.groupId
        // Codes 1 to 5 map to opened, base info, self info, activity simple info and power
        // updated; any other code, such as 6 or 9, is dropped.
        when (event.nextType) {
            1 -> {
                listener?.onGroupOpened(groupId, event.status, event.groupOpenInfo)
            }
            2 -> {
                listener?.onGroupBaseInfo(groupId, event.status, event.groupInfo)
            }
            3 -> {
                listener?.onSelfInfo(groupId, event.status, event.groupSelfInfo)
            }
            4 -> {
                listener?.onActivitySimpleInfo2(groupId, event.status, event.activitySimpleInfo)
            }
            5 -> {
                listener?.onPowerUpdated(groupId, event.status)
            }
        }
    }
}
