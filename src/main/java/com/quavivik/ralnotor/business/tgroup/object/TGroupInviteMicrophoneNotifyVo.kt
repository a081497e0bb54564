package com.quavivik.ralnotor.business.tgroup.`object`

import app.proto.KeepClass

/**
 * isSelf tells whether this client is the one invited.
 */
@KeepClass
class TGroupInviteMicrophoneNotifyVo:TGroupInviteMicNotifyVo() {

    /**
     * 是否邀请自己上麦
     */
    var isSelf:Boolean = false

}
