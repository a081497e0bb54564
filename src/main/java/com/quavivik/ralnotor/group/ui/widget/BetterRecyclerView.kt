/*
 * Extends RecyclerView so that a leftward swipe made while the last item is fully shown becomes a
 * drag reported to a DragListener instead of a scroll. onInterceptTouchEvent claims the gesture
 * and sets dragging. onTouchEvent then feeds scaled movement to the listener, and on release it
 * picks a fling distance and schedules onFling. Up and cancel events reset the shared flags.
 */
package com.quavivik.ralnotor.group.ui.widget

import android.content.Context
import android.support.v4.view.MotionEventCompat
import android.support.v4.view.VelocityTrackerCompat
import android.support.v4.view.ViewConfigurationCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import app.proto.AsyncTaskRunner
import app.proto.DensityUtils
import app.proto.Logger4

open class BetterRecyclerView : RecyclerView {

    /**
     * Callbacks for the end-of-list drag: consumeDragDelta receives each positive scaled step,
     * getFlingDistance supplies the default distance on release, and onFling receives the chosen
     * distance.
     */
    interface DragListener {
        fun getFlingDistance(): Int
        fun onFling(distance: Int)
        fun consumeDragDelta(delta: Int): Int
    }

    private var velocityTracker: VelocityTracker? = null
    private var dragListener: DragListener? = null
    /**
     * lastX is the X at which drag movement was last consumed; lastY and downX keep the
     * pointer-down coordinates, and onInterceptTouchEvent measures dx and dy from them.
     */
    private var lastX = 0;
    private var lastY = 0;
    private var downX = 0;
    /**
     * Set only by onInterceptTouchEvent when it claims a drag; onTouchEvent reads it to choose
     * between drag handling and normal RecyclerView handling.
     */
    private var dragging = false
    private val invalidPointerId = -1;
    /**
     * The newest pointer to go down becomes the active one; if a move event lacks its index, that
     * move is not intercepted.
     */
    private var activePointerId = invalidPointerId;
    private var horizontalDragEnabled = true;
    /**
     * Once a gesture moves right past the slop it stays marked, so a later leftward move in the
     * same gesture cannot start a drag.
     */
    private var swipedRight = false

    /**
     * Finger movement is divided by this, so a 50-pixel move to the left yields a delta of 20.
     */
    private val dragScale = 2.5
    private var touchSlop = 0
    private val maxFlingVelocity: Int
    private val minFlingVelocity: Int

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val viewConfig = ViewConfiguration.get(context)
        touchSlop = viewConfig.scaledTouchSlop
        maxFlingVelocity = viewConfig.scaledMaximumFlingVelocity
        minFlingVelocity = viewConfig.scaledMinimumFlingVelocity
    }

    fun setDragListener(listener: DragListener?) {
        dragListener = listener
    }

    fun getDragListener(): DragListener? = dragListener

    fun setHorizontalDrag(b: Boolean) {
        horizontalDragEnabled = b
    }

    fun isHorizontalDragEnabled(): Boolean = horizontalDragEnabled;

    /**
     * Keeps touchSlop in step with the slop RecyclerView itself uses; any other constant leaves
     * touchSlop unchanged.
     */
    override fun setScrollingTouchSlop(slopConstant: Int) {
        super.setScrollingTouchSlop(slopConstant)
        val vc = ViewConfiguration.get(context)
        when (slopConstant) {
            TOUCH_SLOP_DEFAULT -> {
                touchSlop = vc.scaledTouchSlop
            }
            TOUCH_SLOP_PAGING -> {
                touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc)
            }
        }
    }

    /**
     * A drag needs both the end of the list and horizontalDragEnabled; turning the flag off leaves
     * normal scrolling as it is.
     */
    private fun canStartDrag(): Boolean {
        return isAtBottom() && horizontalDragEnabled
    }

    /**
     * Returns -1 when no child is attached, which makes isAtBottom false whenever the adapter
     * still has items.
     */
    private fun getLastChildPosition(): Int {
        val lastChild = getChildAt(childCount - 1) ?: return -1
        return getChildAdapterPosition(lastChild)
    }

    // True when the list is empty or the last item is fully visible.
    private fun isAtBottom(): Boolean {
        if (adapter == null || adapter!!.itemCount == 0) return true
        val lastChildPosition = getLastChildPosition()
        if (lastChildPosition < adapter!!.itemCount - 1) {
            return false
        }
        val lastChild = getChildAt(childCount - 1)
        return lastChild.right <= width - paddingRight
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        if (e == null) return false
        val action = MotionEventCompat.getActionMasked(e)
        val actionIndex = MotionEventCompat.getActionIndex(e)
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = MotionEventCompat.getPointerId(e, 0)
                downX = Math.round(e.x + 0.5f)
                lastY = Math.round(e.y + 0.5f)
                return super.onInterceptTouchEvent(e)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                activePointerId = MotionEventCompat.getPointerId(e, actionIndex)
                downX = Math.round(MotionEventCompat.getX(e, actionIndex) + 0.5f)
                lastY = Math.round(MotionEventCompat.getY(e, actionIndex) + 0.5f)
                return super.onInterceptTouchEvent(e)
            }
            MotionEvent.ACTION_MOVE -> {
                val index = MotionEventCompat.findPointerIndex(e, activePointerId)
                if (index < 0) {
                    return false
                }
                val x = Math.round(MotionEventCompat.getX(e, index) + 0.5f)
                val y = Math.round(MotionEventCompat.getY(e, index) + 0.5f)
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    return super.onInterceptTouchEvent(e)
                }
                val dx = x - downX;
                val dy = y - lastY;

                // A horizontal start needs a horizontal layout, |dx| above the slop, and dx
                // dominating unless the layout also scrolls vertically; for example dx -30, dy 10
                // and slop 8 qualify.
                var startScroll =
                    layoutManager!!.canScrollHorizontally()
                            && Math.abs(dx) > touchSlop
                            && (layoutManager!!.canScrollVertically()
                            || Math.abs(dx) > Math.abs(dy))

                if (startScroll) {
                    if (dx > 0) {
                        swipedRight = true
                    }
                    // A leftward swipe at the end of the list becomes a drag handled in onTouchEvent.
                    if (canStartDrag() && !swipedRight) {
                        // The tracker is kept for the whole drag and is recycled on release in
                        // onTouchEvent.
                        if (velocityTracker == null) {
                            velocityTracker = VelocityTracker.obtain()
                        }
                        velocityTracker?.addMovement(e)
                        requestDisallowInterceptTouchEvent(true)
                        lastX = x
                        dragging = true
                        return true
                    }
                }

                // The vertical test mirrors the horizontal one and is ORed with it; in either case
                // RecyclerView's own interception has the final say.
                startScroll =
                    (layoutManager!!.canScrollVertically()
                            && Math.abs(dy) > touchSlop
                            && (layoutManager!!.canScrollHorizontally()
                            || Math.abs(dy) > Math.abs(dx)))
                            || startScroll

                return startScroll && super.onInterceptTouchEvent(e)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                Logger4.d("BetterRecyclerView", "onInterceptTouchEvent-ACTION_UP")
                // Ends the gesture: parents may intercept again and both drag flags are cleared.
                requestDisallowInterceptTouchEvent(false)
                dragging = false
                swipedRight = false
                return false
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        val action = MotionEventCompat.getActionMasked(e)
        when (action) {
            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    velocityTracker?.addMovement(e)
                    val curX = e?.x?.toInt() ?: 0
                    // deltaX uses a truncated X, and lastX moves only when deltaX is positive, so
                    // rightward moves and moves under 3 pixels accumulate until the leftward total
                    // reaches 3 pixels, which gives a delta of 1.
                    val deltaX = ((lastX - curX) / dragScale).toInt()
                    if (deltaX > 0) {
                        dragListener?.consumeDragDelta(deltaX)
                        lastX = curX
                        val lm = layoutManager as LinearLayoutManager
                        // Repositions the last adapter item with deltaX as its offset; the cast
                        // requires a LinearLayoutManager.
                        lm.scrollToPositionWithOffset(adapter!!.itemCount - 1, deltaX)
                    }
                } else {
                    return super.onTouchEvent(e)
                }
                return true
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_POINTER_UP -> {
                // POINTER_UP also ends the drag here, not only the last finger lifting.
                swipedRight = false
                if (dragging) {
                    velocityTracker?.run {
                        addMovement(e)
                        // Velocity is computed in pixels per second, capped at maxFlingVelocity,
                        // and then read for the active pointer.
                        computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                    }
                    val velocityX = VelocityTrackerCompat.getXVelocity(velocityTracker, activePointerId)
                    dragging = false
                    lastX = 0
                    requestDisallowInterceptTouchEvent(false)
                    var distance = dragListener?.getFlingDistance() ?: 0
                    // A fast fling uses a fixed distance of 100dp.
                    if (Math.abs(velocityX) > minFlingVelocity) {
                        distance = DensityUtils.dipToPx(context, 100f)
                    }
                    // dragListener is read when the delayed block runs, so whichever listener is
                    // set at that time gets the call.
                    AsyncTaskRunner.runDelayed(200, {
                        dragListener?.onFling(distance)
                    })
                    velocityTracker?.clear()
                    velocityTracker?.recycle()
                    velocityTracker = null
                } else {
                    return super.onTouchEvent(e)
                }
                return true
            }
            else -> {
                return super.onTouchEvent(e)
            }
        }
    }
}
