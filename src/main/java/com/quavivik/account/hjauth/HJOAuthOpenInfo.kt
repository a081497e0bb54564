package com.quavivik.account.hjauth

import com.google.gson.annotations.SerializedName

/**
 * What the login page asks to open for an OAuth grant: the platform and the authorisation page.
 */
class HJOAuthOpenInfo {
    @SerializedName("platform")
    val platform: String? = null

    @SerializedName("url")
    val url: String? = null
}
