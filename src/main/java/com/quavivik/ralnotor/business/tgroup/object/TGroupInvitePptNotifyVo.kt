package com.quavivik.ralnotor.business.tgroup.`object`

import app.proto.KeepClass

/**
 * No extra fields; the group id from the base class is the whole payload.
 */
@KeepClass
class TGroupInvitePptNotifyVo : TGroupIdVo(){
}
