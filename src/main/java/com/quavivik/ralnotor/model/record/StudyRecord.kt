package com.quavivik.ralnotor.model.record

import java.io.Serializable

/**
 * 消费记录
 */
data class StudyRecord(
    var startTime: Long,        // 开始学习的服务器时间戳，单位 s
    var endTime: Long,          // 结束学习的服务器时间戳，单位 s
    var studyTime: Long,       // 学习时长，单位 s
    var contentId: Long,        // 资源 id（节目 id等）
    var contentDuration: Long, // 资源时长，单位 s
    var contentType: Long,      // 资源类型，忽略（恒定为 1：节目）
    var studyPosition: Long,    // 学习位置（多次启动 app 学习，记录多条）
    var batchId: Long,          // 当前学习小组 id（历史上报数据）
    var reportType: Long,       // 上报类型，0：时段上报，1：最后点离开上报
    var userId: Long

) : Serializable
