/*
 * Returning true from onTouch consumes each event, so the view's own touch handling and click
 * listeners never run.
 */
package com.quavivik.ralnotor.group.ui

import android.view.MotionEvent
import android.view.View

/**
 * 屏蔽点击事件
 */
internal object CreateEditGroupActivityTouchBlocker : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return true
    }
}
