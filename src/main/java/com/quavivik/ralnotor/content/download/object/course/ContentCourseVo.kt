/*
 * Holds one course entry that Gson maps from JSON: its group, series and video ids, the group and
 * series names, and the series and video cover URLs. Ids default to 0 and strings to empty when
 * the JSON leaves them out.
 */
package com.quavivik.ralnotor.content.download.`object`.course

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * It is Serializable, so it can be written with standard Java serialization as well as parsed from
 * JSON.
 */
class ContentCourseVo : Serializable {

    @SerializedName(value = "groupId")
    var groupId:Long = 0
    @SerializedName(value = "groupName")
    var groupName:String = ""
    @SerializedName(value = "seriesCoverUrl")
    var seriesCoverUrl:String = ""
    @SerializedName(value = "seriesId")
    var seriesId:Long = 0
    @SerializedName(value = "seriesName")
    var seriesName:String = ""
    @SerializedName(value = "videoCoverUrl")
    var videoCoverUrl:String = ""
    @SerializedName(value = "videoId")
    var videoId:Long = 0

}
