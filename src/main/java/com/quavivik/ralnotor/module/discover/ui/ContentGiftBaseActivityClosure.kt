/*
 * A shared touch listener that returns true for every touch event, so each event is consumed.
 */
package com.quavivik.ralnotor.module.discover.ui

import android.view.MotionEvent
import android.view.View

// 消费所有触摸事件
object ContentGiftBaseActivityClosure : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return true
    }
}
