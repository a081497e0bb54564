/*
 * Carries a group's pinned-tool change: the group id, a nullable list of tool ids and the pinned
 * tool id. The companion names tool codes 0 to 5, from empty through RTMP.
 */
package com.quavivik.ralnotor.business.tgroup.`object`

/**
 * Description: 置顶工具变更通知
 */
class TGroupTopToolNtfVO  : java.io.Serializable{
    var groupId:Long = 0
    var toolIds:List<Int>?=null
    /**
     * Defaults to 0, the same value as GROUP_SWITCH_ABLE_TOOLS_EMPTY.
     */
    var topToolId:Int = 0

    companion object {
        /**
         * 空白
         */
        const val GROUP_SWITCH_ABLE_TOOLS_EMPTY = 0
        /**
         * PPT
         */
        const val GROUP_SWITCH_ABLE_TOOLS_PPT = 1
        /**
         * 白板
         */
        const val GROUP_SWITCH_ABLE_TOOLS_WB = 2
        /**
         * 桌面共享
         */
        const val GROUP_SWITCH_ABLE_TOOLS_DESKTOP = 3

        /**
         *  视频条
         */
        const val GROUP_SWITCH_ABLE_TOOLS_VIDEOPLAY = 4

        /**
         *  RTMP
         */
        const val GROUP_SWITCH_ABLE_TOOLS_RTMP = 5
    }

}
