/*
 * Draws a filled rectangle indicator over a horizontal scroll view and moves it by animating its
 * left edge, position, from one value to another. scrollToPosition runs a 200 ms animation and
 * calls mAnimatorEndCallback when it ends without being cancelled; setCurrentPosition makes a 5
 * ms, near-instant jump with no callback. Both cancel any running animator first, and each frame
 * stores the new position and requests a redraw that onDraw uses.
 */
package com.quavivik.ralnotor.module.main.ui.weidget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.widget.HorizontalScrollView

class CustomTabIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr) {
    private val paint = Paint()
    /**
     * Left edge of the indicator in pixels, written only by the animators' update listeners.
     */
    private var position: Float = 0f
    private var animDuration: Long = 200
    private var positionAnim: ValueAnimator? = null

    /**
     * Size and vertical offset of the rectangle; all start at 0, so nothing is visible until they
     * are set.
     */
    var indicatorWidth: Float = 0f
    var indicatorHeight: Float = 0f
    var indicatorTop: Float = 0f

    var mAnimatorEndCallback: (() -> Unit)? = null

    init {
        paint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = Color.parseColor("#D4DDFF")
        }
    }

    /**
     * Each call cancels the previous animator before starting a new one, so only the latest call
     * writes position.
     */
    fun scrollToPosition(fromPosition: Float, toPosition: Float) {
        Log.e("CustomTabIndicatorView", "scrollToPosition -> fromPosition = $fromPosition || toPosition = $toPosition")
        positionAnim?.cancel()
        // Android calls onAnimationEnd after a cancel too, so this per-call flag stops a
        // superseded animation, including one cut short by setCurrentPosition, from firing the end
        // callback.
        var canceled = false

        val mPositionAnim = ValueAnimator.ofFloat(fromPosition, toPosition).apply {
            duration = animDuration
            addUpdateListener { valueAnimator ->
                position = valueAnimator.animatedValue as Float
                postInvalidate()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    if (!canceled) mAnimatorEndCallback?.invoke()
                }

                override fun onAnimationCancel(animator: Animator) {
                    canceled = true
                }

                override fun onAnimationStart(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {

                }
            })
        }
        positionAnim = mPositionAnim
        mPositionAnim.start()
    }

    fun setCurrentPosition(fromPosition: Float, toPosition: Float) {
        Log.e("CustomTabIndicatorView", "setCurrentPosition -> fromPosition = $fromPosition || toPosition = $toPosition")
        positionAnim?.cancel()

        val mPositionAnim = ValueAnimator.ofFloat(fromPosition, toPosition).apply {
            duration = 5
            addUpdateListener { valueAnimator ->
                position = valueAnimator.animatedValue as Float
                postInvalidate()
            }
        }
        positionAnim = mPositionAnim
        mPositionAnim.start()
    }

    override fun onDraw(canvas: Canvas) {
        Log.e("CustomTabIndicatorView", "onDraw -> mPosition = $position")
        super.onDraw(canvas)
        // Drawn after super so it sits over the scroll view's content; for example, position 120
        // and width 40 span x from 120 to 160.
        canvas?.drawRect(position, indicatorTop, position + indicatorWidth, indicatorTop + indicatorHeight, paint)
    }
}
