package com.quavivik.ralnotor.model

import java.io.Serializable
import android.support.annotation.Keep

/**
 * 机构/讲师头衔VO
 */
@Keep
data class TeacherLabelVo(
    val name: String,
    val icon: String
) : Serializable
