/*
 * Shows an untitled dialog that back press cannot dismiss, and starts its image's frame animation
 * on creation when the drawable is one.
 */
package com.quavivik.ralnotor.group.ui.board

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import com.quavivik.ralnotor.group.R

class LoadingDialog(context: Context) : Dialog(context, R.style.cc_group_loading_dialog) {

    private var loadingImage: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = inflater.inflate(R.layout.cc_group_dialog_loading, null);
        loadingImage = v.findViewById<View>(R.id.iv_loading) as ImageView
        // as? yields null for other drawable types, which skips the start call.
        val animation = loadingImage?.drawable as? AnimationDrawable
        animation?.start()

        // Window features must be requested before setContentView, hence this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(v)
        setCancelable(false)
    }

}
