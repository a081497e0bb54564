package com.quavivik.ralnotor.business.tgroup.`object`

import app.proto.KeepClass

/**
 * isTimeout true means the other side never answered, not a refusal.
 */
@KeepClass
class TGroupInviteMicCancelNotifyVo:TGroupInviteMicNotifyVo() {
    //对方是否无响应，如果为true，算超时
    var isTimeout:Boolean = false
}
