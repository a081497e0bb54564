/*
 * Carries a group's remaining-time reminder. remindType selects tip (1) or countdown (2) from the
 * companion.
 */
package com.quavivik.ralnotor.business.tgroup.`object`

class TGroupRemainTimeVo : java.io.Serializable {
    var groupId: Long = 0
    /**
     * Defaults to 0, which matches neither constant.
     */
    var remindType: Int = 0
    var remindStopTime: Int = 0
    var countDownStopTime: Int = 0

    companion object {
        const val REMAIN_TIME_TYPE_TIP = 1
        const val REMAIN_TIME_TYPE_COUNTDOWN = 2
    }
}
