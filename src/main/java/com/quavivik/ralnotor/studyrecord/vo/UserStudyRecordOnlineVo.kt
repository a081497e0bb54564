package com.quavivik.ralnotor.studyrecord.vo

/**
 * Study record for online reporting: the offline record's fields without start and end timestamps.
 */
data class UserStudyRecordOnlineVo(
        val batchId: Long,
        val studyTime: Long,
        val studyPosition: Long,
        val reportType: Long,
        val contentId: Long,
        val contentDuration: Long,
        val contentType: Long
) : UserStudyRecordVo()
