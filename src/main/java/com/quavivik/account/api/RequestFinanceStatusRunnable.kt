/*
 * Defers a finance status request for the stored token until run, which sends it to the normal
 * base URL.
 */
package com.quavivik.account.api

import app.proto.LegacyApiCallback
import com.quavivik.account.api.model.FinanceStatusResult

internal class RequestFinanceStatusRunnable(
    private val token: String?,
    private val callback: LegacyApiCallback<FinanceStatusResult>
) : Runnable {
    override fun run() {
        AccountAPI.requestFinanceStatus(AccountAPI.getNormalURL(), token, callback)
    }
}
