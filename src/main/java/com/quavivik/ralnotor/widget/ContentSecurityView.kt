/*
 * Scrolls a single line of text horizontally like a marquee by moving the TextView's own scroll
 * offset with a linear Scroller. startScroll, runOnce or runInfinite place the text at
 * -mStartPosition and call resumeScroll, which starts a pass toward the text's measured width.
 * computeScroll, called while drawing, sees when a pass has ended and then either starts another
 * pass or calls stopScroll, depending on mScrollMode. pauseScroll and resumeScroll share mPaused
 * and mXPaused, so a paused pass continues from where it stopped with a proportionally shorter
 * duration.
 */
package com.quavivik.ralnotor.widget

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import android.widget.TextView
import app.proto.DensityUtils
import app.proto.DensityUtils2
import com.quavivik.ralnotor.uikit.R

class ContentSecurityView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : TextView(context, attrs, defStyleAttr) {

    private val TAG = "ContentSecurityView"

    /**
     * Milliseconds for a pass whose distance equals the text width; setText recomputes it from the
     * character count.
     */
    private var mRollingInterval: Int = 0

    /**
     * 文字滚动时，此变量标识滚动是否已经停止
     */
    private var mPaused: Boolean = false

    /**
     * Scroll x where the next pass starts; -mStartPosition puts the text's left edge
     * mStartPosition pixels right of the view's left edge.
     */
    private var mXPaused: Int = 0

    /**
     * 此变量标识滚动是否第一次开始
     */
    private var mFirst: Boolean = false

    /**
     * 标识文字滚动滚动的模式
     */
    private var mScrollMode: Int = 0

    private val DEFAULT_MARGIN_SCREEN = DensityUtils2.dp2px(20f)

    /**
     * 用于动画完成后的操作
     */
    private var onAnimationEndListener: (() -> Unit)? = null

    private var mStartPosition: Int = 0

    private var mScroller: Scroller

    private val mFirstStartHandler = Handler(Looper.getMainLooper())


    init {
        mRollingInterval = ROLLING_INTERVAL_DEFAULT
        mPaused = true
        mFirst = true
        mScrollMode = SCROLL_INFINITE

        setSingleLine()
        setEllipsize(null)

        val arrays = context.obtainStyledAttributes(attrs, R.styleable.ContentSecurityView)
        val marginScreen = arrays.getDimension(R.styleable.ContentSecurityView_margin_screen, DEFAULT_MARGIN_SCREEN.toFloat())

        // For example, a 1080 px screen with a 60 px margin gives 960, so each pass begins with
        // the text 960 px in from the left.
        mStartPosition = DensityUtils.getScreenWidth(context) - marginScreen.toInt() * 2

        arrays.recycle()

        mScroller = Scroller(getContext(), LinearInterpolator())
        // TextView.computeScroll reads this scroller and applies its current x as the scroll
        // offset, which is what moves the text.
        setScroller(mScroller)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopScroll()
    }

    fun startScroll() {
        mScroller.startScroll(-mStartPosition, 0, 0, 0, 0)
        visibility = View.VISIBLE
        mXPaused = -mStartPosition
        mPaused = true
        mFirst = true
        resumeScroll()
    }

    fun resumeScroll() {
        if (!mPaused) {
            return
        }
        setHorizontallyScrolling(true)
        val scrollingLen = calculateScrollingLen()
        // Example: with a text width of 500 and an interval of 10000, starting from -960 gives
        // distance 1460 and time 29200 ms, while resuming from 250 gives distance 250 and time
        // 5000 ms.
        val distance = scrollingLen - mXPaused
        val time = (mRollingInterval * distance * 1.0 / scrollingLen).toInt()
        // The first pass is posted to the main looper instead of starting at once; mPaused stays
        // true until the runnable runs, and stopScroll cancels it while it is still pending.
        if (mFirst) {
            val handler = mFirstStartHandler
            val r = object : Runnable {

                override fun run() {
                    mScroller.startScroll(mXPaused, 0, distance, 0, time)
                    this@ContentSecurityView.invalidate()
                    mPaused = false
                }
            }
            handler.post(r)
        } else {
            mScroller.startScroll(mXPaused, 0, distance, 0, time)
            invalidate()
            mPaused = false
        }
    }

    fun pauseScroll() {
        if (mPaused)
            return
        // Set before aborting so computeScroll sees a paused, finished scroller and does not start
        // a new pass.
        mPaused = true
        mXPaused = mScroller.currX
        mScroller.abortAnimation()
    }


    fun stopScroll() {
        // Drops a pending first-pass runnable so a stopped or detached view does not start
        // scrolling again.
        mFirstStartHandler.removeCallbacksAndMessages(null)
        mPaused = true
        mScroller.startScroll(-mStartPosition, 0, 0, 0, 0)
        mScroller.forceFinished(true)
        visibility = View.INVISIBLE
        // Called on every stop, including detach, not only at the end of a single-pass run.
        onAnimationEndListener?.invoke()
    }

    private fun calculateScrollingLen(): Int {
        val tp = paint
        val rect = Rect()
        val strTxt = text.toString()
        // Width of the text's drawn bounds in pixels, used both as the target scroll x and as the
        // reference distance for mRollingInterval.
        tp.getTextBounds(strTxt, 0, strTxt.length, rect)
        return rect.width()
    }

    override fun computeScroll() {
        super.computeScroll()

        // A finished scroller with mPaused false means a pass ran to its end rather than being
        // paused or stopped.
        if (mScroller.isFinished) {
            if (!mPaused) {
                // Only SCROLL_ONCE ends scrolling; any other mode value, including one passed to
                // setScrollMode, loops.
                if (SCROLL_ONCE == mScrollMode) {
                    stopScroll()
                    return
                }
                mPaused = true
                mXPaused = -1 * mStartPosition
                mFirst = false
                resumeScroll()
            }
        }
    }

    override fun setText(text: CharSequence, type: BufferType?) {
        super.setText(text, type)
        // For example, a 9-character text gives 9 / 1.8 * 1000 = 5000 ms.
        mRollingInterval = ((text.length * 1.0f / 1.8) * 1000).toInt()
    }

    fun getScrollMode() = mScrollMode

    fun setScrollMode(scrollMode: Int) {
        mScrollMode = scrollMode
    }

    fun isRunning() = !mScroller.isFinished()

    fun isPaused() = mPaused

    fun scrollInfinite() {
        // Only changes the mode of a pass already in progress; if nothing is running, the call has
        // no effect.
        if (isRunning()) {
            mScrollMode = SCROLL_INFINITE
        }
    }

    /**
     * Lets the current pass finish, then stops and calls the given listener from stopScroll.
     */
    fun scrollLast(onAnimationEndListener: (() -> Unit)?) {
        if (isRunning()) {
            mScrollMode = SCROLL_ONCE
            this.onAnimationEndListener = onAnimationEndListener
        }
    }

    fun runOnce() {
        mScrollMode = SCROLL_ONCE
        startScroll()
    }

    fun runInfinite() {
        mScrollMode = SCROLL_INFINITE
        startScroll()
    }

    companion object {

        const val ROLLING_INTERVAL_DEFAULT = 10000

        /**
         * 无限循环滚动
         */
        const val SCROLL_INFINITE = 100

        /**
         * 只滚动一次
         */
        const val SCROLL_ONCE = 101
    }

}
