package com.quavivik.ralnotor.business.tgroup.`object`

import app.proto.KeepClass
import com.ralnotor.module.group.UserInfo

/**
 * Both lists may be null, so check before iterating.
 */
@KeepClass
class TGroupInviteMicChangeNotifyVo : TGroupIdVo() {

    var invites:List<Long>?=null

    var userInfo:List<UserInfo>?=null
}
