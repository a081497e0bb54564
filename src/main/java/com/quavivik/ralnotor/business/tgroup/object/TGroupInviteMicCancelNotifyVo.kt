/*
 * Adds a timeout flag to TGroupInviteMicNotifyVo, false unless set.
 */
package com.quavivik.ralnotor.business.tgroup.`object`

import android.support.annotation.Keep


@Keep
class TGroupInviteMicCancelNotifyVo:TGroupInviteMicNotifyVo() {
    //对方是否无响应，如果为true，算超时
    var isTimeout:Boolean = false
}
