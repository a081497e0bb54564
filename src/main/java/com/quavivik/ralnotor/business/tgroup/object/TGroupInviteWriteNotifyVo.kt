package com.quavivik.ralnotor.business.tgroup.`object`

import app.proto.KeepClass

/**
 * 请打开书写板
 */
@KeepClass
class TGroupInviteWriteNotifyVo : TGroupIdVo(){
}
