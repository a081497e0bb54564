/*
 * Touch listener that returns true for every event, so each touch reaching its view counts as
 * consumed.
 */
package com.quavivik.ralnotor.content.ui.content

import android.view.MotionEvent
import android.view.View

internal object ContentChatMsgFragmentTouchBlocker : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // consume every touch event
        return true
    }
}
