/*
 * Draws a pager tab title, with an optional icon before it, in two passes. The first pass uses
 * textColor and the normal bitmap. The second repeats it inside a clip rectangle, using clipColor
 * and the selected bitmap. The indicator's onEnter and onLeave callbacks set the clip side and its
 * width fraction, so the selected look sweeps across the tab as the pager scrolls. onMeasure sizes
 * the view from the text bounds plus the icon width and mDrawablePadding, and the content getters
 * report the text box to the indicator.
 */
package com.quavivik.ralnotor.discover.indicator.view

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import app.proto.DensityUtils
import kotlin.math.min

class ClipPagerTitleView(context: Context?) : View(context), IMeasurablePagerTitleView {
    private val textBounds = Rect();
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var normalBitmap: Bitmap? = null
    private var selectedBitmap: Bitmap? = null
    private var normalBitmapRes = -1
    private var selectedBitmapRes = -1
    private var bitmapWidth = 0
    private var bitmapHeight = 0
    var clipColor = 0
        set(value) {
            field = value
            invalidate()
        }

    var textColor = 0
        set(value) {
            field = value
            invalidate()
        }

    var text: String? = null
        set(value) {
            field = value
            invalidate()
        }

    var textSize: Float
        set(value) {
            // The setter takes dp but the getter returns the paint's pixel size, so assigning a
            // value just read back would scale it a second time.
            textPaint.textSize = DensityUtils.dp(context, value).toFloat()
            invalidate()
        }
        get() = textPaint.textSize

    init {
        // This 10dp horizontal padding is added to the measured width in both the AT_MOST and
        // UNSPECIFIED cases.
        val padding = DensityUtils.dp(context, 10f)
        setPadding(padding, 0, padding, 0)
    }

    fun setBitmap(normalDrawableRes: Int, selectedDrawableRes: Int) {
        normalBitmapRes = normalDrawableRes
        selectedBitmapRes = selectedDrawableRes
        normalBitmap = BitmapFactory.decodeResource(context?.resources, normalBitmapRes)
        selectedBitmap = BitmapFactory.decodeResource(context?.resources, selectedBitmapRes)
        // The measured and drawn size comes from the normal bitmap alone; the selected bitmap is
        // drawn at the same top-left point.
        bitmapWidth = normalBitmap!!.width
        bitmapHeight = normalBitmap!!.height
        invalidate()
    }

    /**
     * Gap in pixels between icon and text; changing it triggers no redraw or relayout by itself.
     */
    var mDrawablePadding = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        updateTextBounds()
        val measuredWidth = measureWidth(widthMeasureSpec)
        val measuredHeight = measureHeight(heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    private fun measureWidth(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        var specSize = MeasureSpec.getSize(measureSpec)
        when (specMode) {
            MeasureSpec.EXACTLY -> {
            }
            // Example: text 60px, gap 8, icon 32, paddings 30 each gives 160, capped at the size
            // the parent allows.
            MeasureSpec.AT_MOST -> specSize =
                min(textBounds.width() + mDrawablePadding + bitmapWidth + paddingLeft + paddingRight, specSize)
            // Like AT_MOST, this includes the bitmap width and drawable padding.
            MeasureSpec.UNSPECIFIED -> specSize =
                textBounds.width() + mDrawablePadding + bitmapWidth + paddingLeft + paddingRight
            else -> {}
        }
        return specSize
    }

    private fun measureHeight(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        var specSize = MeasureSpec.getSize(measureSpec)
        when (specMode) {
            MeasureSpec.EXACTLY -> {
            }
            // Height counts only the text bounds and vertical padding; a taller icon is not
            // included.
            MeasureSpec.AT_MOST -> specSize = min(textBounds.height() + paddingTop + paddingBottom, specSize)
            MeasureSpec.UNSPECIFIED -> specSize = textBounds.height() + paddingTop + paddingBottom
            else -> {}
        }
        return specSize
    }

    /**
     * Starts at 0, so no selected overlay is shown until onEnter or onLeave runs.
     */
    private var clipProgress = 0f;
    private var clipFromLeft = false;

    override fun onDraw(canvas: Canvas) {
        // Centers the icon, gap and text as one group. Example: width 200, text 60, gap 8, icon 32
        // gives (200 - 100) / 2 = 50.
        val textFrameLeft = (width - textBounds.width() - mDrawablePadding - bitmapWidth) / 2
        val fontMetrics = textPaint.fontMetrics
        val titleHeight = height - fontMetrics.bottom - fontMetrics.top
        // Font top is negative, so this centers the top-to-bottom font box. Example: height 100,
        // top -30, bottom 8 gives a baseline of (100 - 8 + 30) / 2 = 61.
        val baseLine = (titleHeight / 2).toInt()
        // The icon's bottom edge is drawn this far below the baseline, half the difference between
        // text height and icon height.
        val offset = (fontMetrics.descent - fontMetrics.ascent - bitmapHeight) / 2

        textPaint.color = textColor
        normalBitmap?.let {
            canvas.drawBitmap(
                it,
                textFrameLeft.toFloat(),
                baseLine + offset - bitmapHeight.toFloat(),
                textPaint,
            )
        }
        // Both passes use identical coordinates, so the clipped second pass lies exactly over the
        // first.
        canvas.drawText(
            text!!,
            (textFrameLeft + bitmapWidth + mDrawablePadding).toFloat(),
            baseLine.toFloat(),
            textPaint
        )

        // Saving before clipping lets restore remove the clip, so it does not affect later drawing
        // on this canvas.
        canvas.save(Canvas.CLIP_SAVE_FLAG)
        // Example: width 200, progress 0.25 clips to x 0..50 from the left, or 150..200 from the
        // right.
        if (clipFromLeft) {
            canvas.clipRect(0f, 0f, width * clipProgress, height.toFloat())
        } else {
            canvas.clipRect(width * (1 - clipProgress), 0f, width.toFloat(), height.toFloat())
        }
        textPaint.color = clipColor
        selectedBitmap?.let {
            canvas.drawBitmap(
                it,
                textFrameLeft.toFloat(),
                baseLine + offset - bitmapHeight.toFloat(),
                textPaint
            )
        }
        canvas.drawText(
            text!!,
            (textFrameLeft + bitmapWidth + mDrawablePadding).toFloat(),
            baseLine.toFloat(),
            textPaint
        )
        canvas.restore()
    }

    /**
     * Selection callbacks do nothing; the look depends only on the last enter or leave progress.
     */
    override fun onSelected(i: Int, i1: Int) {}
    override fun onDeselected(i: Int, i1: Int) {}
    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        // Leaving flips the side and shrinks the overlay. Example: leavePercent 0.3 leaves 70% of
        // the width in clipColor.
        clipFromLeft = !leftToRight
        clipProgress = 1 - leavePercent
        invalidate()
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        clipFromLeft = leftToRight
        // At enterPercent 1 the clip spans the whole width, so the title is fully in clipColor.
        clipProgress = enterPercent
        invalidate()
    }

    private fun updateTextBounds() {
        // textBounds is refreshed only here during measure; setting text or textSize only
        // invalidates, so drawing keeps the last measured bounds until a layout pass.
        textPaint.getTextBounds(text, 0, if (text == null) 0 else text!!.length, textBounds)
    }

    /**
     * Left and right are in the parent's coordinates because they add left. They center the text
     * width on the view's middle.
     */
    override fun getContentLeft(): Int {
        val contentWidth = textBounds.width()
        return left + width / 2 - contentWidth / 2
    }

    /**
     * Top and bottom are relative to the view itself and center the font's full top-to-bottom
     * height.
     */
    override fun getContentTop(): Int {
        val metrics = textPaint.fontMetrics
        val contentHeight = metrics.bottom - metrics.top
        return (height / 2 - contentHeight / 2).toInt()
    }

    override fun getContentRight(): Int {
        val contentWidth = textBounds.width()
        return left + width / 2 + contentWidth / 2
    }

    override fun getContentBottom(): Int {
        val metrics = textPaint.fontMetrics
        val contentHeight = metrics.bottom - metrics.top
        return (height / 2 + contentHeight / 2).toInt()
    }
}
