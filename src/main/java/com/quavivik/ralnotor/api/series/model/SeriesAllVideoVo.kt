/*
 * Carries a series' video list as Gson maps it, together with the series name, its cover, a total
 * count and the viewer's access status.
 */
package com.quavivik.ralnotor.api.series.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SeriesAllVideoVo : Serializable {
    @SerializedName("total")
    var total = 0

    @SerializedName("seriesName")
    var seriesName: String? = null

    @SerializedName("userPowerStatus")
    var userPowerStatus = 0

    @SerializedName("seriesCoverUrl")
    var seriesCoverUrl: String? = null

    @SerializedName("items")
    var items: List<SeriesVideoItemVo>? = null

    /**
     * 是否观看权限，true 有权限，false 没有权限
     */
    fun hasPermission(): Boolean {
        // Only 1 grants access. The default 0, which is kept when the key is missing, denies it.
        return userPowerStatus == 1
    }
}
