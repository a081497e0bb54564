package com.quavivik.ralnotor.model

import android.support.annotation.Keep
import java.io.Serializable

/**
 * 机构/讲师头衔VO
 */
@Keep
data class TeacherLabelVo(
    val name: String,
    val icon: String
) : Serializable
