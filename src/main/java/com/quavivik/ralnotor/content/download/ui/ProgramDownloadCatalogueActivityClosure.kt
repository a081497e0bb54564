/*
 * An ascending Int comparator using compareValues, which ranks a null argument below any number.
 */
package com.quavivik.ralnotor.content.download.ui

class ProgramDownloadCatalogueActivityClosure : Comparator<Int> {
    override fun compare(o1: Int?, o2: Int?): Int = compareValues(o1, o2)
}
