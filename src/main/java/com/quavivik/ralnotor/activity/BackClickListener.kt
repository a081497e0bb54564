/*
 * Closes the given UserProtocolActivity when its back button is tapped.
 */
package com.quavivik.ralnotor.activity

import android.view.View

/**
 * 点击返回按钮的logic.
 */
internal class BackClickListener(private val activity: UserProtocolActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
