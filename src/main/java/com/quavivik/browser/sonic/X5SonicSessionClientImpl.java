package com.quavivik.browser.sonic;

import android.content.Context;

import com.quavivik.browser.util.X5WebViewUtils;
import com.quavivik.browser.view.X5HJWebView;
import com.tencent.sonic.sdk.SonicSessionClient;

/**
 * The X5 web view's side of a Sonic session: once the view is bound and ready, the page the
 * session serves is loaded into it.
 */
public class X5SonicSessionClientImpl extends SonicSessionClient {

    private Context mContext;
    private boolean mSkipAccountLogin;
    private X5HJWebView mWebView;

    public void bindWebView(Context context, boolean skipAccountLogin, X5HJWebView webView) {
        mContext = context;
        mSkipAccountLogin = skipAccountLogin;
        mWebView = webView;
    }

    /** The view is ready for the session's page; it arrives through {@link #loadUrl(String)}. */
    public void clientReady() {
    }

    /** Loads the session's page with the browser's headers (token, user agent, user domain). */
    public void loadUrl(String url) {
        if (mWebView == null) {
            return;
        }
        if (mSkipAccountLogin) {
            mWebView.loadUrl(url);
        } else {
            X5WebViewUtils.loadUrlWithHeaders(mContext, mWebView, url);
        }
    }
}
