/*
 * Orders RichMediaSpans by their "sort_index" attribute string, compared as text; compareValues
 * places a missing attribute first.
 */
package com.quavivik.ralnotor.richtext.business.base.ui

import app.proto.RichMediaSpan

class SpanSortIndexComparator<T> : java.util.Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as RichMediaSpan).attributes.getValue("sort_index"),
                (o2 as RichMediaSpan).attributes.getValue("sort_index"))
    }
}
