/*
 * Hands each URL the WebView is about to load to SchemeManager.handleLink, and returns its Boolean
 * result as the override decision.
 */
package com.quavivik.ralnotor.group.ui

import com.quavivik.browser.X5HJWebBrowserSDK
import com.tencent.smtt.sdk.WebView
import app.proto.SchemeManager

internal object ShouldOverrideUrlCallback : X5HJWebBrowserSDK.WebViewCallback {
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        return SchemeManager.getInstance().handleLink(view.context, url, false, false)
    }
}
