/*
 * Holds the series a program belongs to, as ProgramDetailVo.seriesInfo: its id, name, cover,
 * subscription state and counts. A missing numeric key stays 0 and a missing string stays null.
 */
package com.quavivik.ralnotor.content.ui.content.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ProgramSeriesVo : Serializable {
    // 专辑封面Url
    @SerializedName(value = "coverUrl")
    var coverUrl: String? = null
    // 是否已订阅
    @SerializedName(value = "hasSubscribe")
    var hasSubscribe: Boolean = false
    // 专辑ID
    @SerializedName(value = "seriesId")
    var seriesId: Long = 0
    // 专辑名称
    @SerializedName(value = "seriesName")
    var seriesName: String? = null
    // 专辑订阅量
    @SerializedName(value = "subscribeCount")
    var subscribeCount: Int = 0
    // 专辑中视频数量
    @SerializedName(value = "videoCount")
    var videoCount: Int = 0
}
