package com.quavivik.ralnotor.content.download.ui

import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo
import java.util.Comparator

internal object CourseDownloadedActivityConClosure : Comparator<OCSDownloadExtraVo?> {

    override fun compare(o1: OCSDownloadExtraVo?, o2: OCSDownloadExtraVo?): Int {
        var result: Int
        result = compareChildIndex(o1, o2)
        return result
    }

    fun compareChildIndex(extraVo1: OCSDownloadExtraVo?, extraVo2: OCSDownloadExtraVo?): Int {
        // Only the first item's contentType is checked, and every other pair compares as equal.
        if (extraVo1!!.contentType == 1) {
            // A null element throws here, and a plain int subtraction can overflow with extreme
            // childIndex values.
            return extraVo1.childIndex - extraVo2!!.childIndex
        }
        return 0
    }
}
