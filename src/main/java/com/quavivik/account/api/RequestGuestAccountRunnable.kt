/*
 * Defers a guest account request until run, which sends it to the normal base URL with the
 * callback.
 */
package com.quavivik.account.api

import app.proto.LegacyApiCallback
import com.quavivik.account.api.model.UserInfoResult

internal class RequestGuestAccountRunnable(
    private val callback: LegacyApiCallback<UserInfoResult>
) : Runnable {
    override fun run() {
        AccountAPI.requestGuestAccount(AccountAPI.getNormalURL(), callback)
    }
}
