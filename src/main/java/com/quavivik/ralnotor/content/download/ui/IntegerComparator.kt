/*
 * Compares elements as nullable Ints, ascending, with null placed before any number.
 */
package com.quavivik.ralnotor.content.download.ui

import java.util.Comparator

internal class IntegerComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(o1 as Int?, o2 as Int?)
    }
}
