/*
 * Serializable, Gson-mapped reason for a missing permission: a numeric code, which defaults to 0
 * when absent, and optional text.
 */
package com.quavivik.ralnotor.content.ui.content.remote.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class NoPermissionReason : Serializable {

    /**
     * 提示代码
     */
    @SerializedName("code")
    var code: Int = 0

    /**
     * 原因说明
     */
    @SerializedName("reason")
    var reason: String? = null
}
