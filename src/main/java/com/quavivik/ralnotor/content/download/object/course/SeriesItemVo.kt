/*
 * Describes one video unit of a series as Gson maps it from JSON, with its position, size, ids,
 * names and cover URL. unitId, videoId and totalSize start at -1, and the nullable strings start
 * at null.
 */
package com.quavivik.ralnotor.content.download.`object`.course

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import android.support.annotation.Keep


@Keep
class SeriesItemVo : Serializable {
    @SerializedName(value = "index")
    var index:Int = 0
    @SerializedName(value = "totalSize")
    var totalSize:Long = -1
    @SerializedName(value = "unitId")
    var unitId:Long = -1
    @SerializedName(value = "unitName")
    var unitName:String? = null
    @SerializedName(value = "userSign")
    var userSign:String? = null
    @SerializedName(value = "videoId")
    var videoId:Long = -1
    @SerializedName(value = "videoName")
    var videoName:String? = null
    @SerializedName(value = "videoCoverUrl")
    var videoCoverUrl:String? = null
        /**
         * Only this class can assign videoCoverUrl in code, so other callers can only read it.
         * Gson sets the field by reflection, so parsing still fills it.
         */
        private set
    @SerializedName(value = "courseWareId")
    var courseWareId:Long = 0//cw id

    @SerializedName(value = "tenantId")
    var tenantId:Int = 0

    @SerializedName(value = "enableCache")
    var enableCache:Int = 0

    /**
     * Lists every field, so any field added later should be added here too.
     */
    override fun toString(): String {
        return "SeriesItemVo(index=$index, totalSize=$totalSize, unitId=$unitId, unitName=$unitName, userSign=$userSign, videoId=$videoId, videoName=$videoName, videoCoverUrl=$videoCoverUrl, courseWareId=$courseWareId, tenantId=$tenantId, enableCache=$enableCache)"
    }
}
