/*
 * Serializable holder for a stop-live reminder. It carries the reminder type, an optional
 * restriction window and the group id, and its companion getters expose the two type codes, 1 and
 * 2, to other code.
 */
package com.quavivik.ralnotor.business.tgroup.`object`

import java.io.Serializable

class TGroupRemindStopLiveVo : Serializable {
    /**
     * 1 - 提前停课,2 - 直接提前停课
     */
    var type = 0
    var restrictInfo: TGroupRestrictInfo? = null
    var groupId: Long = 0

    companion object {
        private var REMIND_STOP_LIVE_TYPE_BEFORE = 1
        private var REMIND_STOP_LIVE_TYPE_AFTER = 2

        fun getRemindStopLiveTypeBefore(): Int {
            return REMIND_STOP_LIVE_TYPE_BEFORE
        }

        fun getRemindStopLiveTypeAfter(): Int {
            return REMIND_STOP_LIVE_TYPE_AFTER
        }
    }
}
