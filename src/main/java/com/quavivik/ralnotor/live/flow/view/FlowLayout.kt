/*
 * A draggable floating view placed in a window through WindowManager. A subclass must assign
 * mWmParams before any touch or configuration event arrives, and must implement setClickType. A
 * move of more than 3 px on both axes repositions the window in screen coordinates. On release, a
 * short tap docks the view at dockX and performs a click, while a drag animates x back to dockX
 * and records the position. dockX is the screen width in portrait and the screen height otherwise,
 * because the metrics are read once at construction.
 */
package com.quavivik.ralnotor.live.flow.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import app.proto.Logger4
import app.proto.PositionHolder

/**
 * 拖拽悬浮view
 */
abstract class FlowLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    protected val windowManager: WindowManager
    /**
     * Reading this lateinit before a subclass assigns it throws, so it must be set before touch or
     * configuration callbacks run.
     */
    protected lateinit var mWmParams: WindowManager.LayoutParams

    private var downX = 0f
    private var downY = 0f
    private val touchSlop: Int

    private val clickThreshold: Int
    private var isClick = false
    private var dragStarted = false
    private val displayMetrics = DisplayMetrics()
    private val screenHeight: Int
    private val screenWidth: Int
    private var dockX: Int

    init {
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        // The tap limit is 2 px under the system slop, e.g. a slop of 8 allows movement under 6
        // px.
        clickThreshold = touchSlop - 2
        val defaultDisplay = windowManager.defaultDisplay
        defaultDisplay?.getMetrics(displayMetrics)
        screenHeight = displayMetrics.heightPixels
        screenWidth = displayMetrics.widthPixels
        // The view starts docked at the right edge of the screen width.
        dockX = screenWidth
    }

    protected fun isPointInView(v: View, screenX: Int, screenY: Int): Boolean {
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        val l = location[0]
        val t = location[1]
        val r = l + v.measuredWidth
        val b = t + v.measuredHeight
        // The ranges are inclusive, so a point exactly on an edge counts as inside.
        return screenX in l..r && screenY in t..b
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Width and height were read once, so in landscape the old height serves as the new width.
        dockX = if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth
        } else {
            screenHeight

        }

        mWmParams.x = dockX
        updateLayout()

    }

    abstract fun setClickType(clickX: Int, clickY: Int)

    protected open fun onDragStart() {

    }

    protected open fun onPositionSettled() {

    }

    private fun updateLayout() {
        try {
            // Failures such as the view not being attached are ignored, so layout updates never
            // crash the caller.
            windowManager.updateViewLayout(this, mWmParams)
        } catch (e: Exception) {

        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val rawX = event.rawX.toInt()
        val rawY = event.rawY.toInt()

        //获得手指移动的距离
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                dragStarted = false
            }

            MotionEvent.ACTION_MOVE -> {
                // Both axes must move past 3 px, e.g. dx 10 with dy 2 does not drag and the event
                // is still consumed below.
                if (Math.abs(downX - event.x) > 3 && Math.abs(downY - event.y) > 3) {

                    //更新悬浮窗控件布局
                    // 请注意：layout params是整个屏幕的坐标，而非窗口内的坐标
                    mWmParams.x = (rawX - downX).toInt()
                    // Subtracting the touch offset inside the view keeps the same spot under the
                    // finger, e.g. rawX 500 with downX 40 puts the window at x 460.
                    mWmParams.y = (rawY - downY).toInt()
                    updateLayout()
                    if (!dragStarted) {
                        dragStarted = true
                        onDragStart()
                    }
                    return false
                }
            }

            MotionEvent.ACTION_UP -> {
                dragStarted = false
                // A tap means movement on both axes stayed under clickThreshold, measured in
                // view-local coordinates from the down event.
                isClick = Math.abs(downX - event.x) < clickThreshold && Math.abs(downY - event.y) < clickThreshold
                if (isClick) {
                    setClickType(rawX, rawY)
                    // The view is pulled to dockX only when it sits left of it.
                    if (mWmParams.x < dockX) {
                        mWmParams.x = dockX
                        updateLayout()
                        onPositionSettled()
                    }
                    performClick()
                } else {

                    // Slides x from its current value to dockX over 300 ms, speeding up as it
                    // goes.
                    val anim = ValueAnimator.ofInt(mWmParams.x, dockX)
                    anim.interpolator = AccelerateInterpolator()
                    anim.duration = 300

                    // The docked position is saved before the animation runs, using dockX rather
                    // than the current x.
                    PositionHolder.setPosition(dockX, mWmParams.y)
                    Logger4.d("FLOW_POSITION", "x: $dockX; y: ${mWmParams.y}")

                    anim.addUpdateListener { valueAnimator ->
                        mWmParams.x = valueAnimator.animatedValue as Int
                        updateLayout()
                    }

                    anim.start()

                    // This runs right after start, before the slide has finished.
                    onPositionSettled()
                }
            }

        }
        return true
    }
}
