/*
 * Adds audio support to the editor in two passes over one parse. beforeHtmlProcessed swaps each
 * audio element for an image whose src is a marker plus an index, and keeps the element's
 * attributes at that index in pending. afterSpansProcessed then finds the spans built from those
 * images and puts audio spans over the same ranges. The second pass reads the list the first pass
 * filled, so the two must run in that order for each parse.
 */
package app.proto

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import org.wordpress.aztec.AztecAttributes
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.plugins.IAztecPlugin
import org.wordpress.aztec.spans.AztecAudioSpan

/**
 * The HTML parser knows no audio element: each audio element is parsed as a marked image and then
 * replaced by an audio player span carrying the element's attributes.
 */
class AudioSpanPlugin(private val editor: AztecText) : IAztecPlugin {
    /**
     * Non-greedy, and dot matches newlines, so each element ends at its own closing tag even
     * across lines. Group 1 is the attribute text; anything between the tags is dropped with the
     * match.
     */
    private val audioTag = Regex("<audio([^>]*)>(.*?)</audio>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
    /**
     * Only double-quoted name="value" pairs are kept; single-quoted or bare attributes are
     * skipped.
     */
    private val attr = Regex("([\\w-]+)\\s*=\\s*\"([^\"]*)\"")
    private val marker = "aztec-audio:"
    private val pending = mutableListOf<AztecAttributes>()

    override fun beforeHtmlProcessed(source: String): String {
        // Cleared on each parse so the marker indexes start again at 0.
        pending.clear()
        return audioTag.replace(source) { m ->
            val attrs = AztecAttributes()
            attr.findAll(m.groupValues[1]).forEach { attrs.setAttribute(it.groupValues[1], it.groupValues[2]) }
            // The element's index is pending.size - 1 after the add: the second audio element
            // becomes <img src="aztec-audio:1">.
            pending.add(attrs)
            "<img src=\"" + marker + (pending.size - 1) + "\">"
        }
    }

    override fun afterSpansProcessed(spannable: SpannableStringBuilder) {
        // Any::class is used so that both image spans and media spans are found here.
        for (span in spannable.getSpans(0, spannable.length, Any::class.java)) {
            val src = when (span) {
                is ImageSpan -> span.source
                is MediaSpan -> span.attributes.getValue("src")
                else -> null
            } ?: continue
            if (!src.startsWith(marker)) continue
            // A src with no number or an index outside pending is skipped, and that span stays.
            val attrs = pending.getOrNull(src.removePrefix(marker).toIntOrNull() ?: -1) ?: continue
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            // The old span is removed first, so the range holds only the audio span.
            spannable.removeSpan(span)
            spannable.setSpan(AztecAudioSpan(editor.context, null, DynamicDrawableSpan.ALIGN_BOTTOM, attrs,
                    editor.onAudioTappedListener, null, editor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
