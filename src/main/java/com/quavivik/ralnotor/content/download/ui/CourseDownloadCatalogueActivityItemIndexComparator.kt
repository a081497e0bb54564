/*
 * Orders items by their OCSItemVo index, ascending. Any element that is not an OCSItemVo throws
 * ClassCastException at the cast.
 */
package com.quavivik.ralnotor.content.download.ui

import com.quavivik.ralnotor.course.common.remote.model.ocs.OCSItemVo

import java.util.Comparator

internal class CourseDownloadCatalogueActivityItemIndexComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return (o1 as OCSItemVo).index.compareTo((o2 as OCSItemVo).index)
    }
}
