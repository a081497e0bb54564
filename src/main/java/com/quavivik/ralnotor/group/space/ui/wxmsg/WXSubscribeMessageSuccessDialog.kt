/*
 * Shows a centered success dialog with a transparent background, using the same window setup as
 * the student guide dialog but a layout with no description text. Both buttons only report through
 * callback and do not dismiss the dialog themselves.
 */
package com.quavivik.ralnotor.group.space.ui.wxmsg

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.proto.WXSubscribeMessageDialogHelper
import com.quavivik.ralnotor.group.space.R

class WXSubscribeMessageSuccessDialog(context: Context) : Dialog(context) {
    /**
     * While this is null, clicks on either button do nothing.
     */
    var callback: WXSubscribeMessageDialogHelper.Companion.DialogCallback? = null
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.cc_group_space_wx_msg_dialog_success, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(view)

        view.findViewById<View>(R.id.wx_bt)!!.setOnClickListener {
            callback?.onPositive(this@WXSubscribeMessageSuccessDialog)
        }
        view.findViewById<View>(R.id.wx_close)!!.setOnClickListener {
            callback?.onNegative(this@WXSubscribeMessageSuccessDialog)
        }
        // The window spans the full width and wraps its height, and is slid in with the
        // popup-from-bottom animation.
        val window = window!!
        window.setGravity(Gravity.CENTER)
        window.setWindowAnimations(R.style.cc_uikit_popup_window_from_bottom)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        val param = this.window!!.attributes
        param.width = ViewGroup.LayoutParams.MATCH_PARENT
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = param
    }

}
