/*
 * Holds one group-open event: a type code from GroupOpenType, the group id, a status, and
 * whichever group info objects arrived with that event. The three constructors fill progressively
 * more of the header fields, while the four info fields stay null until a caller assigns them.
 * toString turns the type code into a readable name for logging.
 */
package app.proto

import com.ralnotor.module.group.ActivitySimpleInfo
import com.ralnotor.module.group.GroupInfo
import com.ralnotor.module.group.GroupOpenInfo
import com.ralnotor.module.group.GroupSelfInfo

class GroupModel {
    var nextType: Int = 0
    var groupId: Long = 0
    /**
     * Stays -1000 unless the three-argument constructor or a caller sets a real status.
     */
    var status = -1000

    //group基本信息，GRoupOpenInfo
    var groupOpenInfo: GroupOpenInfo? = null

    //group 公开信息
    var groupInfo: GroupInfo? = null

    //个人在group中的属性
    var groupSelfInfo: GroupSelfInfo? = null

    //活动简单信息
    var activitySimpleInfo: ActivitySimpleInfo? = null

    constructor() {}

    constructor(nextType: Int) {
        this.nextType = nextType
    }

    constructor(nextType: Int, groupID: Long, status: Int) {
        this.nextType = nextType
        this.groupId = groupID
        this.status = status
    }

    /**
     * Codes without a branch, including GROUP_OPEN_RESERVED (6), fall through to the else text,
     * e.g. 6 gives "unknown nextType: 6".
     */
    private fun nextTypeName(): String {
        return when (nextType) {
            GroupOpenType.GROUP_OPEN_ON_OPEN -> "GROUP_OPEN_ON_OPEN"
            GroupOpenType.GROUP_OPEN_ON_CONNECTION_LOST -> "GROUP_OPEN_ON_CONNECTION_LOST"
            GroupOpenType.GROUP_OPEN_ON_BASE_INFO -> "GROUP_OPEN_ON_BASE_INFO"
            GroupOpenType.GROUP_OPEN_ON_ACTIVITY_SIMPLE_INFO -> "GROUP_OPEN_ON_ACTIVITY_SIMPLE_INFO"
            GroupOpenType.GROUP_OPEN_ON_MYSELF_INFO -> "GROUP_OPEN_ON_MYSELF_INFO"
            GroupOpenType.GROUP_OPEN_ON_POWER_UPDATE -> "GROUP_OPEN_ON_POWER_UPDATE"
            GroupOpenType.GROUP_OPEN_ALREADY -> "GROUP_OPEN_ALREADY"
            GroupOpenType.GROUP_OPEN_ON_CLOSE -> "GROUP_OPEN_ON_CLOSE"
            else -> "unknown nextType: $nextType"
        }
    }

    override fun toString(): String {
        // Nested info objects print through their own toString, and null ones print as "null".
        return "GroupModel(nextType=${nextTypeName()}, groupId=$groupId, status=$status, " +
                "groupOpenInfo=$groupOpenInfo, groupInfo=$groupInfo, " +
                "groupSelfInfo=$groupSelfInfo, activitySimpleInfo=$activitySimpleInfo)"
    }
}
