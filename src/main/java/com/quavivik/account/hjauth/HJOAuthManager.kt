/*
 * Opens an H5 authorization page in an in-app browser and later hands the returned values to the
 * caller that opened it. The browser is the X5 one or the plain one, depending on the account
 * option, and either way it has no action bar. openHJOAuth stores the callback in singleton state.
 * notifyHJOAuthCode then delivers to it once and clears it, so a notify only reaches a caller
 * after an open.
 */
package com.quavivik.account.hjauth

import android.content.Context
import com.quavivik.account.HJAccountSDK
import com.quavivik.account.html5.LoginJSEvent
import com.quavivik.account.html5.X5LoginJSEvent
import com.quavivik.browser.HJWebBrowserSDK
import com.quavivik.browser.WebBrowserOptions
import com.quavivik.browser.X5HJWebBrowserSDK
import com.quavivik.browser.X5WebBrowserOptions

object HJOAuthManager : IHJAuth {

    /**
     * There is only one pending callback, so opening again before a notify replaces the earlier
     * one.
     */
    private var mCallback: IHJAuthCallback? = null

    override fun openHJOAuth(
        context: Context,
        platform: String,
        url: String,
        callback: IHJAuthCallback
    ) {
        mCallback = callback
        //拉起h5授权
        if (HJAccountSDK.getInstance().getAccountOption().isX5Enable) {
            val options = X5WebBrowserOptions.X5WebBrowserOptionsBuilder()
                .setIsShowActionBar(false).build()
            X5HJWebBrowserSDK.getInstance().start(context, url, X5LoginJSEvent(), options)
        } else {
            val options = WebBrowserOptions.WebBrowserOptionsBuilder()
                .setIsShowActionBar(false).build()
            HJWebBrowserSDK.getInstance().start(context, url, LoginJSEvent(), options)
        }
    }

    override fun notifyHJOAuthCode(values: Map<String, String>) {
        mCallback?.let {
            it.onGetHJAuthCode(values)
        }
        // Cleared after delivery so that a repeated notify is ignored.
        mCallback = null
    }
}
