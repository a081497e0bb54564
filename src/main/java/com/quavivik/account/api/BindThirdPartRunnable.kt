/*
 * Packages a third-party account bind as a Runnable for another thread; run forwards the stored
 * platform, open id, tokens and callback along with the normal base URL.
 */
package com.quavivik.account.api

import app.proto.LegacyApiCallback

internal class BindThirdPartRunnable(
    private val thirdPlatform: Int,
    private val openId: String?,
    private val thirdAccessToken: String?,
    private val token: String?,
    private val callback: LegacyApiCallback<BaseAccountModel>
) : Runnable {
    override fun run() {
        AccountAPI.bindThirdPart(
            AccountAPI.getNormalURL(),
            thirdPlatform,
            openId,
            thirdAccessToken,
            token,
            callback
        )
    }
}
