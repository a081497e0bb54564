/*
 * Holds a list of per-date entries mapped by Gson, each pairing a date string with a nullable
 * count. JSON keys that are absent leave those fields null.
 */
package com.quavivik.ralnotor.module.timetable.vo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ContentMarkVo : Serializable {
    class ContentMarkItemVo : Serializable {
        @SerializedName("date")
        var date: String? = null

        // 当天直播课的数量
        @SerializedName("contentNum")
        var contentNum: Int? = null
    }

    @SerializedName("items")
    var items: List<ContentMarkItemVo>? = null
}
