/*
 * Defers a user security info request until run, which targets the normal base URL and reports
 * through the callback.
 */
package com.quavivik.account.api

import app.proto.LegacyApiCallback
import com.quavivik.account.api.model.SecurityResult

internal class RequestUserSecurityInfoRunnable(
    private val callback: LegacyApiCallback<SecurityResult>
) : Runnable {
    override fun run() {
        AccountAPI.requestUserSecurityInfo(AccountAPI.getNormalURL(), callback)
    }
}
