/*
 * Touch listener that returns true for every event, so the view it is set on consumes all touches.
 */
package com.quavivik.ralnotor.module.poster.ui

import android.view.MotionEvent
import android.view.View

/**
 * 拦截所有触摸事件
 */
internal class TouchBlocker : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }

}
