/*
 * Lets a LinearScrollView decide, gesture by gesture, whether its parent may take the touch
 * stream. On a down event it records the raw start point. On each move it compares the horizontal
 * and vertical distance from that point. It asks the parent not to intercept while the drag is at
 * least as horizontal as vertical. Every path returns false, so this view never intercepts the
 * events itself.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.tmall.wireless.tangram.view.LinearScrollView

class BlockTouchLinearScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)  : LinearScrollView(context, attrs, defStyleAttr){
    private var downX = 0f
    private var downY = 0f


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        val x = ev.rawX
        // Raw coordinates are screen-based, so the deltas stay meaningful even while this view's
        // content scrolls under the finger.
        val y = ev.rawY
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = (x - downX).toInt()
                val deltaY = (y - downY).toInt()
                // Mostly horizontal drags keep the parent from intercepting
                if (Math.abs(deltaX) >= Math.abs(deltaY)) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return false
    }
}
