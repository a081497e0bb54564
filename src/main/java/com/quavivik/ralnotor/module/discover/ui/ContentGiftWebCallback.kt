/*
 * Sends each URL the X5 web view tries to load to SchemeManager.handleLink, whose result becomes
 * the override decision.
 */
package com.quavivik.ralnotor.module.discover.ui

import com.quavivik.browser.X5HJWebBrowserSDK
import com.tencent.smtt.sdk.WebView

import app.proto.SchemeManager

object ContentGiftWebCallback: X5HJWebBrowserSDK.WebViewCallback {

    override fun shouldOverrideUrlLoading(webView: WebView, url: String?): Boolean {
        return SchemeManager.getInstance().handleLink(webView.context, url, false, false)
    }
}
