/*
 * Wraps the showDot flag read from JSON. As a val, Kotlin code cannot reassign it.
 */
package com.quavivik.ralnotor.module.timetable.vo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UserDotStatusVo : Serializable {
    // 是否展示红点 Y--展示 N不展示
    @SerializedName("showDot")
    val showDot: String? = null
}
