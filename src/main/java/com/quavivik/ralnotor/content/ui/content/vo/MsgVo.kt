/*
 * Serializable chat message with nullable fields; pass_time is a non-null Long defaulting to 0,
 * and the companion holds the message type codes.
 */
package com.quavivik.ralnotor.content.ui.content.vo

import java.io.Serializable

/**
 * 聊天详细信息
 */
class MsgVo:Serializable {
    var i: Int ?= null
    var n: String ?= null
    var d: String ?= null
    var t: Int ?= null
    var c: String ?= null
    var pass_time: Long = 0

    companion object {
        /**
         *聊天类型:
        1-文字
        2-图片
        3-文字+表情
        4- 表情
        99-顶部系统公告
         */
        const val TYPE_TXT = 1
        const val TYPE_PIC = 2
        const val TYPE_TXT_WITH_EMOJI = 3
        const val TYPE_EMOJI = 4
        const val TYPE_TOP_TIP = 99
    }
}
