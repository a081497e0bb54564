package com.quavivik.account.api

import app.proto.LegacyApiCallback

/**
 * Requests a guest account from the normal URL when executed.
 */
internal class RequestGuestAccountRunnable(
    private val callback: LegacyApiCallback<*>
) : Runnable {
    override fun run() {
        AccountAPI.requestGuestAccount(AccountAPI.getNormalURL(), callback)
    }
}
