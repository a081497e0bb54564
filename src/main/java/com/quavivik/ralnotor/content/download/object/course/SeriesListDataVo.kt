/*
 * Holds one page of a series listing from JSON: the group and series it belongs to, its
 * SeriesItemVo entries and whether another page follows. Every field is nullable, so callers must
 * handle values the JSON sets to null.
 */
package com.quavivik.ralnotor.content.download.`object`.course

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import android.support.annotation.Keep


@Keep
class SeriesListDataVo : Serializable {
    @SerializedName(value = "groupId")
    var groupId:Long? = 0
    @SerializedName(value = "groupName")
    var groupName:String? = null
    @SerializedName(value = "seriesCoverUrl")
    var seriesCoverUrl:String? = null
    @SerializedName(value = "seriesName")
    var seriesName:String? = null
    @SerializedName(value = "seriesId")
    var seriesId:Long? = 0
    /**
     * A true value here means more items can be requested after this page.
     */
    @SerializedName(value = "nextPage")
    var nextPage:Boolean? = false
    /**
     * This stays null, not empty, when the JSON has no items key.
     */
    @SerializedName(value = "items")
    var items:List<SeriesItemVo>? = null

    @SerializedName(value = "enableCache")
    var enableCache:Int? = 0

    /**
     * The items field is printed through each SeriesItemVo's own toString.
     */
    override fun toString(): String {
        return "SeriesListDataVo(groupId=$groupId, groupName=$groupName, seriesCoverUrl=$seriesCoverUrl, seriesName=$seriesName, seriesId=$seriesId, nextPage=$nextPage, items=$items, enableCache=$enableCache)"
    }


}
