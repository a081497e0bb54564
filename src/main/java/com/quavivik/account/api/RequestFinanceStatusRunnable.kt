package com.quavivik.account.api

import app.proto.LegacyApiCallback

/**
 * Runs the finance status request against the normal URL with the given token.
 */
internal class RequestFinanceStatusRunnable(
    private val token: String,
    private val callback: LegacyApiCallback<*>
) : Runnable {
    override fun run() {
        AccountAPI.requestFinanceStatus(AccountAPI.getNormalURL(), token, callback)
    }
}
