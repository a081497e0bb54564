/*
 * A TextView that, while drawing, cuts any text running past maxLines and ends it with "...", then
 * draws as usual. Setting the shortened text starts another layout and draw, and that pass leaves
 * the text alone once it fits.
 */
package com.quavivik.ralnotor.group.space.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.TextView

class TextViewSpanEllipsize @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0):
        TextView(context, attrs, defStyleAttr) {

    
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        try {
            // Trims the text to fit maxLines with "..." when it overflows; setText here starts another
            // layout and draw.
            if (lineCount >= maxLines) {
                val text: CharSequence = text
                // Cutting 4 characters before the last line's visible end leaves room for "...".
                // For example, an end of 120 keeps characters 0 to 116 and adds three dots.
                val endIndex = layout.getLineVisibleEnd(maxLines - 1)
                // Text that ends within the last allowed line is drawn unchanged.
                if (text.length > layout.getLineEnd(maxLines - 1)) {
                    var spannable = SpannableStringBuilder()
                    spannable
                            .append(text.subSequence(0, endIndex - 4))
                            .append("...")
                    setText(spannable)
                }
            }
        } catch (e: Exception) {
        
        }
        // If trimming throws, such as when the end index is below 4, the exception is swallowed
        // and the current text is drawn as it is.
        super.onDraw(canvas)
    }
    
}
