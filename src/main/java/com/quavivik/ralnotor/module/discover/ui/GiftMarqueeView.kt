/*
 * Draws one line of text at a time, moving it up from below the bottom edge to above the top. A
 * single ValueAnimator running from 0 to 1 drives this. Each update stores the fraction in
 * progress and redraws, and each repeat calls showNextText to advance through texts. Callers set
 * texts with setText and the seconds per line with setDuration, then call startScroll. stopScroll,
 * which detaching from the window also triggers, cancels the animation and rewinds to the first
 * text.
 */
package com.quavivik.ralnotor.module.discover.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import app.proto.DensityUtils

class GiftMarqueeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val TAG = "GiftMarqueeView"

    // 跑马灯显示的文字
    private var texts = emptyList<String>()

    // 当前显示的滚动文字
    private var currentText = ""

    // 控件宽度
    private var width = -1

    // 控件高度
    private var height = -1

    // 当前展示文本下标
    private var offset = 0

    // 动画播放时间，单位：秒
    private var duration = 0

    // 文字画笔
    private val textPaint: Paint

    // 文字滚动动画
    private var animator: ValueAnimator?

    // 当前文字动画完成进度
    private var progress = 0f

    init {
        textPaint = Paint()
        textPaint.color = Color.WHITE
        // The 10sp size is converted to pixels and made a Float for Paint.
        textPaint.textSize = DensityUtils.sp2px(context, 10f) * 1.0f
        animator = ValueAnimator.ofFloat(0f, 1f)
        if (animator != null) {
            animator!!.interpolator = LinearInterpolator()
        }
        if (animator != null) {
            animator!!.addUpdateListener { valueAnimator ->
                progress = valueAnimator.animatedFraction
                invalidate()
            }
        }
        if (animator != null) {
            animator!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                }

                // Each infinite-repeat cycle swaps in the next text, so every line gets exactly
                // one full pass.
                override fun onAnimationRepeat(animation: Animator) {
                    super.onAnimationRepeat(animation)
                    showNextText()
                }
            })
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        width = right - left
        height = bottom - top
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopScroll()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!TextUtils.isEmpty(currentText)) {
            // Text is drawn only while the animator runs, so the view goes blank once scrolling
            // stops.
            if (animator == null || !animator?.isRunning!!) {
                return
            }
            val startX = DensityUtils.dp(context, 8f).toFloat()
            val startY = textBaseline
            canvas.drawText(currentText, startX, startY, textPaint)
        }
    }

    private val textBaseline: Float
        private get() {
            val fontMetrics: Paint.FontMetrics = textPaint.getFontMetrics()
            val textHeight = fontMetrics.bottom - fontMetrics.top
            // With height 40 and text height 14, the baseline is 54 at progress 0 (below the
            // view), 27 at 0.5 and 0 at 1 (the text is above the top).
            return (height + textHeight) * (1 - progress)
        }

    private fun showNextText() {
        // The offset wraps by modulo. With 3 texts, offset 4 shows texts[1].
        currentText = texts[offset % texts.size]
        offset++
        val textWidth: Float = textPaint.measureText(currentText)
        // 16dp leaves the 8dp left inset from onDraw plus 8dp on the right. Text wider than that
        // is cut to what breakText fits, less one more character, and "..." is appended.
        if (textWidth + DensityUtils.dp(context, 16f) > width) {
            val count: Int = textPaint.breakText(
                currentText,
                0,
                currentText.length,
                true,
                (width - DensityUtils.dp(context, 16f)).toFloat(),
                null
            )
            currentText = currentText.substring(0, count - 1) + "..."
        }
    }

    fun startScroll() {
        if (texts.isNotEmpty()) {
            // Restarting goes through stopScroll, which resets offset, so a restart always begins
            // at the first text.
            if (isScrolling) {
                stopScroll()
            }
            showNextText()
            // Seconds become milliseconds, so a duration of 2 gives 2000 ms per line.
            animator?.duration = duration * 1000L
            animator?.repeatCount = ValueAnimator.INFINITE
            animator?.start()
        }
    }

    fun stopScroll() {
        // offset is reset even when nothing was running.
        if (animator != null && animator?.isRunning!!) {
            animator?.cancel()
        }
        offset = 0
        invalidate()
    }

    val isScrolling: Boolean
        get() = animator?.isRunning ?: false

    fun setText(txtList: List<String>) {
        // The list is not restarted here. The next repeat or startScroll reads the new list.
        texts = txtList
    }

    fun setDuration(duration: Int) {
        this.duration = duration
    }
}
