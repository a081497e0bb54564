/*
 * Holds one Gson-parsed recommendation list: a banner flag, a numeric data-source code, and items,
 * which stay null when the JSON omits them.
 */
package com.quavivik.ralnotor.content.ui.content.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ProgramRecommendListVo : Serializable {
    @SerializedName(value = "showBanner")
    var showBanner: Boolean = false
    @SerializedName(value = "dataSource")
    var dataSource: Int = 0

    @SerializedName(value = "items")
    var items: List<ProgramRecommendVo>? = null
}
