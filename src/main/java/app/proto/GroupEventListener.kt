/*
 * Callback set for group and activity events, each tagged with its group id. GroupServiceImpl
 * keeps one shared instance, and the relays call it beside any per-call listener, so one object
 * registered in both roles gets each event twice.
 */
package app.proto

import com.ralnotor.module.group.ActivityInfo
import com.ralnotor.module.group.ActivitySimpleInfo
import com.ralnotor.module.group.GroupInfo
import com.ralnotor.module.group.GroupOpenInfo
import com.ralnotor.module.group.GroupSelfInfo

interface GroupEventListener {
    fun onGroupOpened(groupId: Long, status: Int, info: GroupOpenInfo?)
    fun onGroupBaseInfo(groupId: Long, status: Int, info: GroupInfo?)
    fun onActivityInfo2(groupId: Long, code: Int, info: ActivityInfo?)
    fun onActivitySimpleInfo2(groupId: Long, status: Int, info: ActivitySimpleInfo?)
    fun onActivityOpened(groupId: Long, code: Int, message: String?)
    fun onActivityClosed(groupId: Long, code: Int, message: String?)
    fun onGroupClosed(groupId: Long)
    fun onSelfInfo(groupId: Long, status: Int, info: GroupSelfInfo?)
    fun onPowerUpdated(groupId: Long, code: Int)
}
