/*
 * Tags each group-open callback with its group id and forwards it twice, first to the shared
 * GroupServiceImpl.groupListener and then to the listener given for this open call, skipping
 * whichever is null. GroupServiceImpl.openGroup creates one relay per open request, so a per-call
 * listener sees only its own request's results, while the shared listener sees them all.
 */
package app.proto

import com.ralnotor.module.group.ActivitySimpleInfo
import com.ralnotor.module.group.GroupInfo
import com.ralnotor.module.group.GroupMemberIdentityInfo
import com.ralnotor.module.group.GroupOpenInfo
import com.ralnotor.module.group.GroupOpenObserver
import com.ralnotor.module.group.GroupSelfInfo

class GroupOpenRelay(private val groupId: Long, private val listener: GroupEventListener?) : GroupOpenObserver() {
    override fun onOpen(status: Int, info: GroupOpenInfo?) {
        GroupServiceImpl.groupListener?.onGroupOpened(groupId, status, info)
        listener?.onGroupOpened(groupId, status, info)
    }

    override fun onBaseInfo(status: Int, info: GroupInfo?) {
        GroupServiceImpl.groupListener?.onGroupBaseInfo(groupId, status, info)
        listener?.onGroupBaseInfo(groupId, status, info)
    }

    /**
     * The module's onMyselfInfo reaches listeners as onSelfInfo.
     */
    override fun onMyselfInfo(status: Int, info: GroupSelfInfo?) {
        GroupServiceImpl.groupListener?.onSelfInfo(groupId, status, info)
        listener?.onSelfInfo(groupId, status, info)
    }

    /**
     * Forwarded under the listener name onActivitySimpleInfo2.
     */
    override fun onActivitySimpleInfo(status: Int, info: ActivitySimpleInfo?) {
        GroupServiceImpl.groupListener?.onActivitySimpleInfo2(groupId, status, info)
        listener?.onActivitySimpleInfo2(groupId, status, info)
    }

    override fun onPowerUpdate(status: Int) {
        GroupServiceImpl.groupListener?.onPowerUpdated(groupId, status)
        listener?.onPowerUpdated(groupId, status)
    }

    override fun onMemberIdentityInfos(what: Int, infos: ArrayList<GroupMemberIdentityInfo>?) {
    }
}
