/*
 * Takes the media list returned by the picker and inserts each item into the activity's editor,
 * then reorders the new media spans if more than one was inserted. Before each insert, a prefix
 * built from one timestamp is set on the activity. Spans whose sort_index begins with that
 * timestamp are collected, sorted by sort_index, and written back over the original positions
 * taken in start order.
 */
package com.quavivik.ralnotor.richtext.business.base.ui

import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import app.proto.MediaClickSpan
import app.proto.MediaSpan
import app.proto.RichMediaSpan
import app.proto.SpanConstants
import com.quavivik.ralnotor.richtext.business.base.vo.MediaInfoVO

internal class MediaListHandler(private val listener: BaseRichTextEditorActivityClosure) : Function1<List<MediaInfoVO>?, Unit> {
    override fun invoke(p1: List<MediaInfoVO>?) {
        val activity = listener.activity
        val timestamp = System.currentTimeMillis()
        // Each item appends its index to the running prefix, so three items give T_0, T_01, T_012,
        // where T is the timestamp.
        activity.sortIndexPrefix = timestamp.toString() + "_"
        val count = p1?.size ?: 0
        p1?.forEachIndexed { index, mediaInfoVO ->
            try {
                activity.sortIndexPrefix = "${activity.sortIndexPrefix}$index"
                // The second flag is true only for the last item, and the third whenever more than
                // one item was picked. An item that throws is logged, and the rest are still
                // inserted.
                activity.insertImageAndSimulateUpload(mediaInfoVO, index == count - 1, count > 1)
            } catch (it: Exception) {
                it.printStackTrace()
            }
        }

        // An empty, null or single-item list needs no reordering.
        if (count <= 1) {
            return
        }

        // Span positions are read from a copy of the editor text.
        val editable = Editable.Factory.getInstance()
                .newEditable(activity.editor.visualEditor.text)
        val ss = SpannableStringBuilder(editable)
        val spans = ss.getSpans(0, ss.length, RichMediaSpan::class.java)

        val spansToSwap = mutableListOf<RichMediaSpan>()
        val ranges = mutableListOf<Pair<Int, Int>>()

        for (span in spans) {
            val start = ss.getSpanStart(span)
            val end = ss.getSpanEnd(span)
            val sortIndex = span.attributes.getValue("sort_index")

            if (sortIndex != null && sortIndex.startsWith(timestamp.toString())) {
                spansToSwap += span
                ranges += Pair(start, end)
            }
        }

        if (spansToSwap.size > 1) {
            spansToSwap.sortWith(SpanSortIndexComparator<RichMediaSpan>())
        }
        if (ranges.size > 1) {
            ranges.sortWith(PairFirstComparator1<Pair<Int, Int>>())
        }

        // Put the inserted media back in their sort order, one per original position
        for (i in spansToSwap.indices) {
            val span = spansToSwap[i]
            activity.editor.visualEditor.text.removeSpan(span)
            span.attributes.removeAttribute("sort_index")
            val range = ranges[i]
            val spannable = SpannableStringBuilder(SpanConstants.placeholder()).apply {
                setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(MediaClickSpan(span as MediaSpan), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // All ranges were measured before any replacement, so later ranges stay valid only
            // while each placeholder keeps its range's length.
            activity.editor.visualEditor.text.replace(range.first, range.second, spannable)
        }
    }
}
