/*
 * Holds an optional mini-program target for a share and reports whether both of its parts are
 * present.
 */
package com.quavivik.ralnotor.api.promote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WXMiniProgramInfo : Serializable {
    /**
     * (可选)微信小程序原始id
     */
    @SerializedName("miniProgramInfoName")
    var miniProgramInfoName: String? = null

    /**
     * (可选)微信小程序页面路径+query参数
     */
    @SerializedName("miniProgramInfoPage")
    var miniProgramInfoPage: String? = null

    /**
     * 是否支持分享到微信小程序payload (miniProgramInfoName、miniProgramInfoPage两个参数都存在，则支持分享到微信小程序payload)
     */
    fun supportWXMiniProgramShare(): Boolean {
        // Both strings must be non-null and non-empty. For example, a name with an empty page
        // returns false, while blank text still counts as present.
        return !miniProgramInfoName.isNullOrEmpty() && !miniProgramInfoPage.isNullOrEmpty()
    }
}
