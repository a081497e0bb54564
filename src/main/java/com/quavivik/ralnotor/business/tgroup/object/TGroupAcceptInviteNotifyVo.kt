/*
 * Extends TGroupIdVo with a type that tells whether a write-board or a PPT invitation is being
 * answered.
 */
package com.quavivik.ralnotor.business.tgroup.`object`

import android.support.annotation.Keep


@Keep
class TGroupAcceptInviteNotifyVo : TGroupIdVo() {

    companion object{
        /**
         * 接受或拒绝"请打开书写板"邀请
         */
        const val TYPE_ACCEPT_WRITE = 1
        /**
         * 接受或拒绝"请打开PPT课件"邀请
         */
        const val TYPE_ACCEPT_PPT = 2
    }

    /**
     * Defaults to the write-board code.
     */
    var type:Int = TYPE_ACCEPT_WRITE
}
