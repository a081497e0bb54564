/*
 * Builds a non-cancelable, untitled dialog that shows a nickname and a teach area value, each
 * formatted into a string resource. The cancel button only dismisses, through
 * DismissClickListener. The ok button dismisses and then calls TeachAreaListener.onConfirm.
 */
package com.quavivik.ralnotor.group.ui.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import com.quavivik.ralnotor.group.R

class TeachAreaConfirmDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    lateinit var builder: Builder

    interface TeachAreaListener {
        fun onConfirm()
    }

    class Builder(private val context: Context) {
        private var nickName = ""
        private var teachArea = ""
        /**
         * These view fields are reassigned on each build, so they refer to the views of the most
         * recently built dialog.
         */
        private lateinit var nickNameView: TextView
        private lateinit var teachAreaView: TextView
        private lateinit var cancelView: TextView
        private lateinit var okView: TextView
        /**
         * Must be set before ok is clicked, because reading an unset lateinit throws; cancel never
         * reads it.
         */
        private lateinit var listener: TeachAreaListener

        fun setNickName(nick: String): Builder {
            this.nickName = nick
            return this
        }

        fun setTeachArea(area: String): Builder {
            this.teachArea = area
            return this
        }

        fun setListener(listener: TeachAreaListener): Builder {
            this.listener = listener
            return this
        }

        fun build(): TeachAreaConfirmDialog {
            val dialog = TeachAreaConfirmDialog(context, R.style.cc_dialog_theme)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            // Requested before setContentView, as the window requires.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val contentView = LayoutInflater.from(context)
                .inflate(R.layout.cc_group_teach_area_dialog, null)
            // The !! asserts that each id exists in the inflated layout.
            nickNameView = contentView.findViewById<TextView>(R.id.cc_group_nickname)!!
            teachAreaView = contentView.findViewById<TextView>(R.id.cc_group_teacharea)!!
            cancelView = contentView.findViewById<TextView>(R.id.cc_group_cancel)!!
            okView = contentView.findViewById<TextView>(R.id.cc_group_ok)!!
            dialog.setContentView(contentView)
            // Each value fills the format argument of its string resource; values that were never
            // set stay at the empty default.
            nickNameView.text = context.getString(R.string.cc_group_nickname, nickName)
            teachAreaView.text = context.getString(R.string.cc_group_teach_area, teachArea)
            // Cancel gives the listener no callback.
            cancelView.setOnClickListener(DismissClickListener(dialog))
            okView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog.dismiss()
                    listener.onConfirm()
                }
            })
            return dialog
        }

    }

}
