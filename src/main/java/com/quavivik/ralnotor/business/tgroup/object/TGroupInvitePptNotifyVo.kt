/*
 * Declares a TGroupIdVo subtype with no fields beyond its parent.
 */
package com.quavivik.ralnotor.business.tgroup.`object`

import android.support.annotation.Keep


@Keep
class TGroupInvitePptNotifyVo : TGroupIdVo(){
}
