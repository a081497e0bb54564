/*
 * Builds a centered dialog with no title and a transparent background that shows an HTML-formatted
 * description and two buttons. Neither button dismisses the dialog; each only calls onPositive or
 * onNegative on callback with the dialog, so closing it is up to that callback. The class is open
 * and tvDesc is protected, so subclasses can replace the description after this init has run.
 */
package com.quavivik.ralnotor.group.space.ui.wxmsg

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.proto.WXSubscribeMessageDialogHelper
import com.quavivik.ralnotor.group.space.R

open class StudentWXSubscribeMessageGuideDialog(context: Context) : Dialog(context) {
    /**
     * Assigned in init; subclass init blocks run after this one, so they can use it safely.
     */
    protected lateinit var tvDesc: TextView
    /**
     * While this is null, both buttons do nothing.
     */
    var callback: WXSubscribeMessageDialogHelper.Companion.DialogCallback? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.cc_group_space_wx_msg_student_dialog_guide, null)
        // Window features must be requested before content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(view)
        tvDesc = view.findViewById<View>(R.id.wx_desc) as TextView
        tvDesc.text = Html.fromHtml(context.resources.getString(R.string.cc_group_space_wx_student))
        view.findViewById<View>(R.id.wx_bt)!!.setOnClickListener {
            callback?.onPositive(this@StudentWXSubscribeMessageGuideDialog)
        }
        view.findViewById<View>(R.id.wx_close)!!.setOnClickListener {
            callback?.onNegative(this@StudentWXSubscribeMessageGuideDialog)
        }
        // The window spans the full width and wraps its height. The attributes are changed and
        // then assigned back so that the window applies them.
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
