/*
 * Draws a span of text as a tag: a filled rounded rectangle, then a stroked border over it, then
 * the text in its own color and size. getSize reserves the measured width plus 10 pixels, while
 * draw sizes the box to the text width alone and shifts the text right by a padding proportional
 * to that width. Both widths are measured at the incoming paint's text size, not at textSize.
 */
package app.proto

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

class RoundedTagSpan(
    private val strokeColor: Int,
    private val fillColor: Int,
    private val textColor: Int,
    private val textSize: Float,
    private val roundedCorner: Float
) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val padding = 10 // 水平内边距
        val textWidth = paint.measureText(text, start, end)
        return textWidth.toInt() + padding
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // The paint is shared with the surrounding layout, so its color, style and size are saved
        // here and restored after drawing.
        val originalColor = paint.color
        val originalStyle = paint.style
        val originalTextSize = paint.textSize
        val fontMetrics = paint.fontMetricsInt

        val textWidth = paint.measureText(text, start, end)
        val padding = 5
        // Example: text 136 px wide gives 5 * 136 / 68 = 10 px of left inset.
        val actualPadding = padding * textWidth / 68 // 水平内边距

        // 绘制填充背景
        paint.color = fillColor
        canvas.drawRoundRect(
            RectF(
                x,
                (y + fontMetrics.ascent).toFloat(),
                x + textWidth,
                (y + fontMetrics.descent).toFloat()
            ),
            roundedCorner, roundedCorner, paint
        )

        // 绘制实心边框
        paint.style = Paint.Style.STROKE
        paint.color = strokeColor
        canvas.drawRoundRect(
            RectF(
                x,
                (y + fontMetrics.ascent).toFloat(),
                x + textWidth,
                (y + fontMetrics.descent).toFloat()
            ),
            roundedCorner, roundedCorner, paint
        )

        // 绘制文字（颜色/字号可单独设置）
        paint.style = originalStyle // 恢复原始样式
        paint.color = textColor
        paint.textSize = textSize // 设置文字大小
        canvas.drawText(text, start, end, x + actualPadding, y.toFloat(), paint)

        // 恢复原始画笔属性
        paint.textSize = originalTextSize
        paint.color = originalColor
    }
}
