package com.quavivik.ralnotor.model.record

import java.io.Serializable

/**
 *
 * 课程记录实体
 */
data class CourseBrowseVo(
    var groupId: Long,
    var browseTime: String,
    var price: Float
): Serializable
