/*
 * Immutable study record for offline reporting, with the entity's fields minus userId, including
 * start and end timestamps.
 */
package com.quavivik.ralnotor.studyrecord.vo

data class UserStudyRecordOfflineVo(
        val batchId: Long,
        val studyTime: Long,
        val studyPosition: Long,
        val reportType: Long,
        val contentId: Long,
        val contentDuration: Long,
        val contentType: Long,
        val startTime: Long,
        val endTime: Long
) : UserStudyRecordVo()
