/*
 * Describes a group rest notification. notifyType takes one of the companion's three codes: start,
 * stop or forced stop.
 */
package com.quavivik.ralnotor.business.logic.`object`

/**
 * 小憩状态通知
 */
class RestNotifyInfo : java.io.Serializable {

    companion object {
        /**
         * 开始小憩
         */
        const val TYPE_START_REST = 1
        /**
         * 结束小憩
         */
        const val TYPE_STOP_REST = 2
        /**
         * 强制结束小憩
         */
        const val TYPE_FORCE_STOP_REST = 3
    }

    var groupId: Long = 0
    /**
     * Defaults to 0, which matches none of the type constants.
     */
    var notifyType: Int = 0
    var restDuration: Int = 0
}
