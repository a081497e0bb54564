/*
 * Serializable chat record holding the message list and the sq flag that controls whether the
 * teacher may speak.
 */
package com.quavivik.ralnotor.content.ui.content.vo

import java.io.Serializable

/**
 * 聊天记录基础信息
 */
class ChatMsgVo:Serializable {
    var sq: Int ?= null
    var data: List<MsgVo> ?= null
    var v: Int ?= null

    /**
     *  1允许老师说话 0不允许老师说话
     */
    fun allowTeacher(): Boolean{
        // Null and every value other than 1 give false.
        return sq != null && sq == STATUS_ALLOW
    }

    companion object {
        const val STATUS_ALLOW = 1
        const val STATUS_NOT_ALLOW = 0
    }
}
