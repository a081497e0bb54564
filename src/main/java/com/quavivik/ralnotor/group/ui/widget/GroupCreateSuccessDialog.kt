/*
 * Shows a one-button notice dialog in the cc_dialog_theme style. Its button only dismisses it, and
 * the window is as tall as its content with a width fixed from 311f through ScreenUtils3.dp2px.
 */
package com.quavivik.ralnotor.group.ui.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.proto.ScreenUtils3
import com.quavivik.ralnotor.group.R

/**
 * <pre>
 * desc   : 创建群成功Dialog
 * </pre>
 */
class GroupCreateSuccessDialog(context: Context?) : Dialog(context!!, R.style.cc_dialog_theme) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val mDialogView = inflater.inflate(R.layout.cc_group_dialog_create_group_success, null)

        mDialogView.findViewById<View>(R.id.btn_know)!!.setOnClickListener {
            dismiss()
        }

        // This must run before setContentView, because the platform rejects window features
        // requested after content is set; here it removes the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(mDialogView)

        val mDialogWindow = window
        val lp = mDialogWindow?.attributes

        if (lp != null) {
            // The width comes from the constant 311f alone, not from the screen size.
            lp.width = ScreenUtils3.dp2px(context, 311f)
        }

        if (lp != null) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        if (mDialogWindow != null) {
            mDialogWindow.attributes = lp
        }
    }
}
