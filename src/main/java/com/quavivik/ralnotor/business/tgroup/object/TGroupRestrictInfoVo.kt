/*
 * Gson wrapper that maps the restrict_info JSON key to a TGroupRestrictInfo.
 */
package com.quavivik.ralnotor.business.tgroup.`object`

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TGroupRestrictInfoVo : Serializable {
    @SerializedName("restrict_info")
    var restrictInfo: TGroupRestrictInfo? = null
}
