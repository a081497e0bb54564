/*
 * Orders elements that are Pair<Int, Int> by their first value; any other element throws
 * ClassCastException.
 */
package com.quavivik.ralnotor.richtext.business.base.ui

class PairFirstComparator<T> : java.util.Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return (o1 as kotlin.Pair<Int, Int>).first.compareTo((o2 as kotlin.Pair<Int, Int>).first)
    }
}
