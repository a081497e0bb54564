package com.quavivik.ralnotor.model.record

/**
 * 学习上报的类型,0 时段上报， 1 finish 的时候
 */
enum class StudyRecordReportType(val value: Int) {

    /**
     * The int value fills StudyRecord.reportType: 1 reports on leaving, 0 reports per interval.
     */
    FINISH(1),
    INTERVAL(0);
}
