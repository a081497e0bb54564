/*
 * Extends TGroupIdVo with nullable lists of invited ids and user info.
 */
package com.quavivik.ralnotor.business.tgroup.`object`

import com.ralnotor.module.group.UserInfo
import android.support.annotation.Keep

@Keep
class TGroupInviteMicChangeNotifyVo : TGroupIdVo() {

    var invites:List<Long>?=null

    var userInfo:List<UserInfo>?=null
}
