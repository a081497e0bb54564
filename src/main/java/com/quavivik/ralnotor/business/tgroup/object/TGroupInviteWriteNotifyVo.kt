package com.quavivik.ralnotor.business.tgroup.`object`

import android.support.annotation.Keep


/**
 * 请打开书写板
 */
@Keep
class TGroupInviteWriteNotifyVo : TGroupIdVo(){
}
