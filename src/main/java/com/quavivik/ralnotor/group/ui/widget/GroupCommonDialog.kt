/*
 * Builds a non-cancelable, untitled confirmation dialog. Builder collects a title, content, button
 * mode, ok text and a listener. build inflates the layout, shows either one button or a cancel/ok
 * pair, and wires each button to dismiss the dialog before calling the listener. Back press and
 * outside taps do not close it.
 */
package com.quavivik.ralnotor.group.ui.widget

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.quavivik.ralnotor.group.R

class GroupCommonDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    lateinit var builder: Builder

    /**
     * Values for setButtonType; the Builder defaults to SINGLE_BUTTON.
     */
    companion object {
        const val TWO_BUTTONS = 2
        const val SINGLE_BUTTON = 1
    }

    /**
     * onCancel answers both the single button and the cancel button; onConfirm answers only the ok
     * button.
     */
    interface GroupDialogListener {
        fun onCancel()
        fun onConfirm()
    }

    class Builder(private val context: Context) {

        private var title = ""
        private var content = ""
        private var buttonType = SINGLE_BUTTON
        /**
         * Must be set before any button is clicked, because reading an unset lateinit throws.
         */
        private lateinit var listener: GroupDialogListener
        private var okText = ""

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setContent(content: String): Builder {
            this.content = content
            return this
        }

        fun setButtonType(buttonType: Int): Builder {
            this.buttonType = buttonType
            return this
        }

        fun setListener(listener: GroupDialogListener): Builder {
            this.listener = listener
            return this
        }

        fun setOkText(text: String): Builder {
            this.okText = text
            return this
        }

        /**
         * Each call creates a new dialog and inflates a fresh layout, so one Builder can produce
         * several dialogs with the same settings.
         */
        fun build(): GroupCommonDialog {
            val dialog = GroupCommonDialog(context, R.style.cc_dialog_theme)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            // Requested before setContentView, as the window requires.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val contentView = LayoutInflater.from(context).inflate(R.layout.cc_group_dialog, null)
            // The !! asserts that these ids exist in cc_group_dialog; a missing one throws.
            val singleButton: TextView = contentView.findViewById<TextView>(R.id.cc_group_single)!!
            val twoButton: LinearLayout = contentView.findViewById<LinearLayout>(R.id.cc_group_two_button)!!
            val titleText: TextView = contentView.findViewById<TextView>(R.id.cc_group_dialog_title)!!
            val contentText: TextView = contentView.findViewById<TextView>(R.id.cc_group_dialog_content)!!
            val cancelButton: TextView = contentView.findViewById<TextView>(R.id.cc_group_cancel)!!
            val okButton: TextView = contentView.findViewById<TextView>(R.id.cc_group_ok)!!
            titleText.text = title
            contentText.text = content
            // Any other buttonType leaves both button areas as the layout declares them.
            when (buttonType) {
                SINGLE_BUTTON -> {
                    singleButton.visibility = View.VISIBLE
                    twoButton.visibility = View.GONE
                }
                TWO_BUTTONS -> {
                    singleButton.visibility = View.GONE
                    twoButton.visibility = View.VISIBLE
                    // okText is used only in TWO_BUTTONS mode; when it is empty the
                    // cc_group_confirm_create string is used instead.
                    if (!TextUtils.isEmpty(okText)) {
                        okButton.text = okText
                    } else {
                        okButton.text = context.getString(R.string.cc_group_confirm_create)
                    }
                }
            }
            // Each click dismisses first and notifies second, so the listener runs after the
            // dialog has been dismissed.
            singleButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog.dismiss()
                    listener.onCancel()
                }
            })
            cancelButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog.dismiss()
                    listener.onCancel()
                }
            })
            okButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog.dismiss()
                    listener.onConfirm()
                }
            })
            dialog.setContentView(contentView)
            return dialog
        }

    }
}
