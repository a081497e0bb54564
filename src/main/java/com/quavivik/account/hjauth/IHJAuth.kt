/*
 * Contract for opening an H5 authorization flow and returning its result values.
 */
package com.quavivik.account.hjauth

import android.content.Context

interface IHJAuth {

    fun openHJOAuth(
        context: Context,
        platform: String,
        url: String,
        callback: IHJAuthCallback
    )

    fun notifyHJOAuthCode(values: Map<String, String>)
}
