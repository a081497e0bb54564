package com.quavivik.ralnotor.model

import app.proto.KeepClass
import java.io.Serializable

/**
 * 机构/讲师头衔VO
 */
@KeepClass
data class TeacherLabelVo(
    val name: String,
    val icon: String
) : Serializable
