/*
 * Orders nullable ints ascending through compareValues, which places null before any number.
 */
package com.quavivik.ralnotor.content.download.ui

class FailLessonComparator : Comparator<Int?> {

    override fun compare(o1: Int?, o2: Int?): Int = compareValues(o1, o2)
}
