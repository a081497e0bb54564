/*
 * Pairs a timeline label with one course browse record; neither field has a Gson key annotation.
 */
package com.quavivik.ralnotor.content.ui.record.remote.vo

import java.io.Serializable

class CourseRecordWrapperVo : Serializable {
    /**
     * 时间点
     */
    var mTimeLine: String? = null

    /**
     * 当前时间点下的课程浏览记录
     */
    var mStudyRecordVo: CourseBrowseRecordVo? = null
}
