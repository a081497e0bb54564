/*
 * Stands in for the group module when none exists: every lookup returns null, addObserver returns
 * 0 and removals do nothing, so callers get a non-null object but must still handle null results.
 */
package com.ralnotor.kernel.support

import com.ralnotor.module.GroupCoreModule
import com.ralnotor.module.GroupCoreModuleObserver
import com.ralnotor.module.group.Group
import com.ralnotor.module.group.GroupOperation
import java.util.HashSet

/**
 * 提供空的社区直播模块实现，用于避免空指针异常
 */
class EmptyGroupModule : GroupCoreModule() {

    override fun getOperation(): GroupOperation? {
        return null
    }

    override fun getJoinedLiveGroup(): Group? {
        return null
    }

    override fun getOpenedGroups(): HashSet<Group>? {
        return null
    }

    override fun getGroupById(groupId: Int): Group? {
        return null
    }

    override fun addObserver(observer: GroupCoreModuleObserver?): Int {
        return 0
    }

    override fun removeObserver(observerId: Int) {
    }

    override fun removeAllObservers() {
    }

}
