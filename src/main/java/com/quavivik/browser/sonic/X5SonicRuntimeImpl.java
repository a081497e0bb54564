package com.quavivik.browser.sonic;

import android.content.Context;

import com.quavivik.browser.view.X5HJWebView;
import com.tencent.sonic.sdk.SonicRuntime;

/**
 * The app's side of the Sonic engine for the X5 browser: the application context and the web
 * view whose pages the engine preloads (null when the engine is started before any page).
 */
public class X5SonicRuntimeImpl extends SonicRuntime {

    private final X5HJWebView mWebView;

    public X5SonicRuntimeImpl(Context context, X5HJWebView webView) {
        super(context);
        mWebView = webView;
    }

    public X5HJWebView getWebView() {
        return mWebView;
    }
}
