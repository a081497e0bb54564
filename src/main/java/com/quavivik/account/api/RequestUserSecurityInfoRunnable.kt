package com.quavivik.account.api

import app.proto.LegacyApiCallback

/**
 * Requests the user security info from the normal URL when executed.
 */
internal class RequestUserSecurityInfoRunnable(
    private val callback: LegacyApiCallback<*>
) : Runnable {
    override fun run() {
        AccountAPI.requestUserSecurityInfo(AccountAPI.getNormalURL(), callback)
    }
}
