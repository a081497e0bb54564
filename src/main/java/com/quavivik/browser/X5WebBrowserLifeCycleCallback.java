/*
 * Declares the seven hooks through which a browser page reports its WebView. Each hook gets the
 * Context and the X5HJWebView; the save-state hook also gets the Bundle, and the activity-result
 * hook gets the request code, result code and data. Implementations are stored per tag by
 * X5WebBrowserInstanceManager.putLifeCycleCallback and carried in browser options, and
 * SimpleWebBrowserLifeCycleCallback supplies empty defaults.
 */
package com.quavivik.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavivik.browser.view.X5HJWebView;

public interface X5WebBrowserLifeCycleCallback {
    /**
     * 当WebView刚刚创建 未加载数值的时候可以调用
     */
    void onWebCreate(Context context,X5HJWebView webView);

    /**
     * 当WebViewActivity进行Resume
     */
    void onWebResume(Context context,X5HJWebView webView);

    /**
     * 当WebViewActivity进行Pause
     */
    void onWebPause(Context context,X5HJWebView webView);

    /**
     * 当WebViewActivity进行Destroy
     */
    void onWebDestroy(Context context,X5HJWebView webView);

    /**
     * 当WebViewActivity记忆WebView状态
     */
    void onSaveInstanceState(Context context,X5HJWebView webView, Bundle outState);

    /**
     * 当WebViewActivity进行Stop
     */
    void onWebStop(Context context,X5HJWebView webView);

    /**
     * WebView onActivityResult
     */
    void onWebActivityResult(Context context,X5HJWebView webView, int requestCode, int resultCode, Intent data);

    /**
     * Abstract although it declares no abstract methods, so it must be subclassed, anonymously or
     * not, overriding only the hooks needed; the others do nothing.
     */
    abstract class SimpleWebBrowserLifeCycleCallback implements X5WebBrowserLifeCycleCallback {
        public void onWebCreate(Context context,X5HJWebView webView) {

        }

        public void onWebResume(Context context,X5HJWebView webView) {

        }

        public void onWebPause(Context context,X5HJWebView webView) {

        }

        public void onWebDestroy(Context context,X5HJWebView webView) {

        }

        public void onSaveInstanceState(Context context,X5HJWebView webView, Bundle outState) {

        }

        public void onWebStop(Context context,X5HJWebView webView) {

        }

        public void onWebActivityResult(Context context,X5HJWebView webView, int requestCode, int resultCode, Intent data) {

        }
    }
}
