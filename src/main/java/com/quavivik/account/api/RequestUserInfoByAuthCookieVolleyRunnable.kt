/*
 * Defers a user info lookup by auth cookie until run, which passes the cookie, the normal base URL
 * and the request-aware callback to requestUserInfoByAuthCookieVolley.
 */
package com.quavivik.account.api

import com.quavivik.account.api.model.APICallbackWithRequest
import com.quavivik.account.api.model.UserInfoResult

internal class RequestUserInfoByAuthCookieVolleyRunnable(
    private val authCookie: String?,
    private val callback: APICallbackWithRequest<UserInfoResult>
) : Runnable {
    override fun run() {
        AccountAPI.requestUserInfoByAuthCookieVolley(
            AccountAPI.getNormalURL(),
            authCookie,
            callback
        )
    }
}
