/*
 * Orders Pair<Int, Int> elements by first value; MediaListHandler uses it to sort ranges by start
 * offset.
 */
package com.quavivik.ralnotor.richtext.business.base.ui

class PairFirstComparator1<T> : java.util.Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return (o1 as kotlin.Pair<Int, Int>).first.compareTo((o2 as kotlin.Pair<Int, Int>).first)
    }
}
