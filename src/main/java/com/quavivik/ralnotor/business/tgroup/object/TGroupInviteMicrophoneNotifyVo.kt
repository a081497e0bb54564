/*
 * Adds an isSelf flag to TGroupInviteMicNotifyVo, false by default.
 */
package com.quavivik.ralnotor.business.tgroup.`object`

import android.support.annotation.Keep


@Keep
class TGroupInviteMicrophoneNotifyVo:TGroupInviteMicNotifyVo() {

    /**
     * 是否邀请自己上麦
     */
    var isSelf:Boolean = false

}
