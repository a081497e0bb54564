/*
 * Message metadata for each feed entry: an id, a template number, a time string and a numeric
 * timeline, all nullable.
 */
package com.quavivik.ralnotor.personal.vo

import java.io.Serializable

class MessageInfo : Serializable {
    //消息ID
    var msgId: String? = null

    //消息行为模版编号，用来做后续扩展操作，当前默认为1
    var msgActionTemplateId: Int? = null

    //消息时间
    var msgTime: String? = null

    //时间戳
    var timeline: Long? = null
}
