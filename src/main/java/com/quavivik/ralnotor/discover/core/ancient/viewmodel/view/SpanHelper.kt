/*
 * Builds list-item titles that begin with small tag images, and draws spans that center an image
 * or a nine-patch background on the text line. buildFlaggedText reads boolean flags from a JSON
 * object and calls createTagIcon for each tag it shows. Each icon is a one-character string
 * carrying a CenteredDrawableSpan, which draws the drawable in place of that character.
 */
package com.quavivik.ralnotor.discover.core.ancient.viewmodel.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.ReplacementSpan

import app.proto.DensityUtils

import com.quavivik.ralnotor.discover.R

import org.json.JSONObject

class SpanHelper {
    
    /**
     * Draws its drawable centered on the text's vertical midline instead of resting it on the
     * baseline, and uses bounds.bottom as the image height, so the bounds must start at zero, as
     * createTagIcon sets them.
     */
    class CenteredDrawableSpan(drawable: Drawable) : ImageSpan(drawable) {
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
            val drawable = drawable
            val fm = paint.fontMetricsInt
            // The midline is the average of the ascent and descent positions, minus half the image
            // height. For example, y=100, ascent=-40 and descent=10 give (110+60)/2=85, and a
            // 30px-tall image gives 85-15=70, so it spans 70 to 100 around 85.
            val transY = (y + fm.descent + y + fm.ascent) / 2 -
                drawable.bounds.bottom / 2
            canvas.save()
            canvas.translate(x, transY.toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }
    }
    
    /**
     * Replaces its text range with the same text drawn in white at 10dp over a nine-patch
     * background 14.5dp tall, centered between the line's top and bottom.
     */
    class ImageBackgroundSpan(val context: Context) : ReplacementSpan() {
        
        private val backgroundDrawable: NinePatchDrawable
        private val backgroundHeight: Int
        
        private val backgroundColor: Int = context.getResources().getColor(android.R.color.white)
        
        init {
            backgroundDrawable =
                context.getResources().getDrawable(R.drawable.discover_list_tag_category_nine) as NinePatchDrawable
            backgroundHeight = DensityUtils.dpToPx(context, 14.5f)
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
            // These calls change the passed paint before measuring, so the background width
            // follows the 10dp size, while getSize measures with the paint as it arrives.
            paint.setAntiAlias(true)
            paint.setColor(backgroundColor)
            paint.setTextSize(DensityUtils.dpToPx(context, 10f).toFloat())
            
            // 获取文本的宽度
            val textWidth = measureTextWidth(paint, text, start, end)
            
            // 计算背景的位置和大小
            val rect = RectF(x, top.toFloat(), x + textWidth, bottom.toFloat())
            
            // 矩形纵向居中
            backgroundDrawable.setBounds(
                Rect(
                    rect.left.toInt(), rect.top.toInt() + (rect.bottom.toInt() - rect.top.toInt() - backgroundHeight) / 2,
                    rect.right.toInt(), rect.top.toInt() + (rect.bottom.toInt() - rect.top.toInt() - backgroundHeight) / 2 + backgroundHeight
                )
            )
            // The background is drawn before the text, so the text lands on top of it.
            backgroundDrawable.draw(canvas)
            
            // 绘制文字
            val fm = paint.getFontMetricsInt()
            val transY = (y + fm.descent + y + fm.ascent) / 2 -
                backgroundDrawable.bounds.bottom / 2
            canvas.save()
            canvas.translate(0f, (-transY).toFloat())
            canvas.drawText(text, start, end, x, y.toFloat() + 2, paint)
            canvas.restore()
            
            
        }
        
        private fun measureTextWidth(paint: Paint, text: CharSequence, start: Int, end: Int): Float {
            return paint.measureText(text, start, end)
        }
        
        override fun getSize(
            paint: Paint, text: CharSequence, start: Int, end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            // Leaves fm untouched, so this span does not change the line height, and rounds the
            // width to whole pixels.
            return Math.round(paint.measureText(text, start, end))
        }
    }
    
    companion object SpanFactory {
        
        /**
         * 构建带标签的文字
         *
         * @param text     内容
         * @param tagS     标签
         * @param showIcon 是否需要展示付费音频的小标签
         */
        fun buildFlaggedText(
            context: Context,
            text: String? = "",
            tagS: JSONObject?,
            showIcon: Boolean = true
        ): SpannableStringBuilder {
            val sb = SpannableStringBuilder()
            // Any exception is only printed, and the text is still appended after whatever icons
            // were added before it.
            try {
                if (tagS == null) {
                    sb.append(text)
                    return sb
                }
                // optBoolean gives false for a missing key, so absent flags show no tag.
                val isV = tagS.optBoolean("isVip")
                val isTop = tagS.optBoolean("isStick")
                val isStar = tagS.optBoolean("isRecommend")
                val needPay = tagS.optBoolean("isCharge")
                // Stick wins over recommend, so at most one of those two icons appears, followed
                // by VIP and then pay. With isStick, isRecommend and isCharge all true and
                // showIcon false, the result is the top icon, a space, then the text.
                if (isTop || isStar) {
                    if (isTop) {
                        sb.append(createTagIcon(context, R.drawable.discover_ancient_tag_top))
                        sb.append(" ")
                    } else if (isStar) {
                        sb.append(createTagIcon(context, R.drawable.discover_ancient_tag_recommend))
                        sb.append(" ")
                    }
                }
                if (isV) {
                    sb.append(createTagIcon(context, R.drawable.discover_ancient_tag_v))
                    sb.append(" ")
                }
                if (needPay && showIcon) {
                    sb.append(createTagIcon(context, R.drawable.discover_ancient_tag_pay))
                    sb.append(" ")
                }
                
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            sb.append(text)
            return sb
        }
        
        /**
         * The span covers index 0 to 1 of tag, so tag needs at least one character. The bounds are
         * set to the intrinsic size because CenteredDrawableSpan takes bounds.bottom as the image
         * height.
         */
        fun createTagIcon(context: Context, resId: Int, tag: String = "`"): SpannableString {
            val spannableString = SpannableString(tag)
            val drawable = context.getResources().getDrawable(resId)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val span = CenteredDrawableSpan(drawable)
            spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            return spannableString
        }
    }
}
