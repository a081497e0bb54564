/*
 * Orders Pair elements by their Int first value, whatever the second value's type; any other
 * element throws ClassCastException.
 */
package com.quavivik.ralnotor.richtext.business.base.ui

class PairFirstComparator4<T> : java.util.Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return (o1 as kotlin.Pair<Int, *>).first.compareTo((o2 as kotlin.Pair<Int, *>).first)
    }
}
