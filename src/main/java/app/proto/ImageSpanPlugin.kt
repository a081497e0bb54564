package app.proto

import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import org.wordpress.aztec.AztecAttributes
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.plugins.IAztecPlugin

/**
 * Turns the images of parsed HTML into editor image spans, so they count, upload and are tapped
 * like images inserted in the editor.
 */
class ImageSpanPlugin(private val editor: AztecText) : IAztecPlugin {
    override fun afterSpansProcessed(spannable: SpannableStringBuilder) {
        for (span in spannable.getSpans(0, spannable.length, ImageSpan::class.java)) {
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            val attrs = AztecAttributes()
            attrs.setAttribute("src", span.source ?: "")
            spannable.removeSpan(span)
            spannable.setSpan(ImageMediaSpan(editor.context, span.drawable, attrs, null, null, editor),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
