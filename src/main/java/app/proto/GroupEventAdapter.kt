package app.proto

import com.ralnotor.module.group.ActivityInfo
import com.ralnotor.module.group.ActivitySimpleInfo
import com.ralnotor.module.group.GroupInfo
import com.ralnotor.module.group.GroupOpenInfo
import com.ralnotor.module.group.GroupSelfInfo

/**
 * @description 聊天模块事件监听适配器
 */
open class GroupEventAdapter : GroupEventListener{
    /**
     * Every callback is an empty no-op, so subclasses override only the group and activity events
     * they need; all payload arguments may be null.
     */
    override fun onGroupOpened(groupId: Long, runType: Int, openInfo: GroupOpenInfo?) {

    }

    override fun onActivityInfo2(groupId: Long, runType: Int, activityInfo: ActivityInfo?) {

    }

    override fun onGroupBaseInfo(groupId: Long, runType: Int, info: GroupInfo?) {

    }

    override fun onActivityClosed(groupId: Long, runType: Int, activityId: String?) {

    }

    override fun onSelfInfo(groupId: Long, runType: Int, selfInfo: GroupSelfInfo?) {

    }

    override fun onPowerUpdated(groupId: Long, powerType: Int) {

    }

    override fun onActivityOpened(groupId: Long, runType: Int, activityId: String?) {

    }

    override fun onGroupClosed(groupId: Long) {

    }

    override fun onActivitySimpleInfo2(groupId: Long, runType: Int, activitySimpleInfo: ActivitySimpleInfo?) {

    }
}
