package com.quavivik.ralnotor.model.record

import java.io.Serializable
import java.util.LinkedList

/**
 *
 * 课程浏览记录列表
 */
data class CourseBrowseListVo(var items: LinkedList<CourseBrowseVo>): Serializable
