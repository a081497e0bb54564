/*
 * Receives HJWebView page-load start, success and failure reports; about:blank loads are never
 * reported.
 */
package com.quavivik.widget.browser;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface OnWidgetStatusListener {
    public void onLoadStarted(WebView webView, String url, Bitmap bitmap);

    public void onLoadSuccess(WebView webView, String url);

    public void onLoadFailed(WebView webView, int errorCode, String description, String failingUrl);
}
