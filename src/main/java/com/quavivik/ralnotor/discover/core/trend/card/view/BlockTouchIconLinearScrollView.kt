/*
 * Lets a horizontally scrolling icon row keep horizontal drags while its parent keeps vertical
 * ones. On every move it compares the drag distance from the down point on each axis.
 */
package com.quavivik.ralnotor.discover.core.trend.card.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

class BlockTouchIconLinearScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : IconLinearScrollView(context, attrs, defStyleAttr) {


    /**
     * Raw screen coordinates of the last ACTION_DOWN. Each move measures its deltas from this
     * point.
     */
    private var downX: Float = 0.toFloat()
    private var downY: Float = 0.toFloat()

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.getAction()
        val x = ev.getRawX()
        val y = ev.getRawY()
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = (x - downX).toInt()
                val deltaY = (y - downY).toInt()
                // A tie counts as horizontal: a move of 10 px on both axes keeps the gesture in
                // this view.
                if (Math.abs(deltaX) >= Math.abs(deltaY)) {
                    // 水平方向滑动外层不拦截事件处理权
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    // 竖直方向滑动外层拦截事件处理权
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // Always false, so this view never takes the gesture itself. It only tells the parent
        // whether the parent may take it.
        return false
    }
}
