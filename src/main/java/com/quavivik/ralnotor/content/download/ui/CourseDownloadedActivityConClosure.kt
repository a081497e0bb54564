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
        // Items of content type 1 come first, ordered by childIndex; all other items compare as equal.
        val firstIsType1 = extraVo1?.contentType == 1
        val secondIsType1 = extraVo2?.contentType == 1
        if (firstIsType1 && secondIsType1) {
            // Both elements are non-null here; Integer.compare avoids overflow with extreme
            // childIndex values.
            return Integer.compare(extraVo1!!.childIndex, extraVo2!!.childIndex)
        }
        if (firstIsType1 != secondIsType1) {
            return if (firstIsType1) -1 else 1
        }
        return 0
    }
}
