/*
 * Maps one row of user_study_record: a user's study progress on one content item within a batch,
 * with study time, position, report and content types, content duration and start and end
 * timestamps; every column is a non-null Long defaulting to 0.
 */
package com.quavivik.ralnotor.studyrecord.db

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Index
import android.arch.persistence.room.PrimaryKey
import android.support.annotation.Keep

@Entity(tableName = "user_study_record", indices = [Index(value = ["batchId"])])
@Keep
class UserStudyRecordEntity {
    /**
     * 用户ID
     */
    @ColumnInfo(name = "userId")
    var userId: Long = 0

    /**
     * 批次ID
     */
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "batchId")
    var batchId: Long = 0

    /**
     * 内容ID
     */
    @ColumnInfo(name = "contentId")
    var contentId: Long = 0

    /**
     * 学习时长
     */
    @ColumnInfo(name = "studyTime")
    var studyTime: Long = 0

    /**
     * 学习位置
     */
    @ColumnInfo(name = "studyPosition")
    var studyPosition: Long = 0

    /**
     * 上报类型
     */
    @ColumnInfo(name = "reportType")
    var reportType: Long = 0

    /**
     * 内容时长
     */
    @ColumnInfo(name = "contentDuration")
    var contentDuration: Long = 0

    /**
     * 内容类型
     */
    @ColumnInfo(name = "contentType")
    var contentType: Long = 0

    /**
     * 开始时间 时间戳
     */
    @ColumnInfo(name = "startTime")
    var startTime: Long = 0

    /**
     * 结束时间 时间戳
     */
    @ColumnInfo(name = "endTime")
    var endTime: Long = 0
}
