/*
 * Stands between the browser and an optional caller callback. Each of the seven lifecycle methods
 * checks for null and then forwards its arguments unchanged, so with no caller callback every
 * event is silently dropped.
 */
package app.proto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavivik.browser.X5WebBrowserLifeCycleCallback;
import com.quavivik.browser.view.X5HJWebView;

/**
 * The app's lifecycle callback for its browser pages: passes each web page lifecycle event on to
 * the caller's own callback, when the caller gave one (null is allowed).
 */
public class BrowserLifeCycleCallback implements X5WebBrowserLifeCycleCallback {
    /**
     * This is fixed at construction and may be null; the null is checked on each call rather than
     * replaced with a no-op.
     */
    private final X5WebBrowserLifeCycleCallback callback;

    public BrowserLifeCycleCallback(X5WebBrowserLifeCycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onWebCreate(Context context, X5HJWebView webView) {
        if (callback != null) {
            callback.onWebCreate(context, webView);
        }
    }

    @Override
    public void onWebResume(Context context, X5HJWebView webView) {
        if (callback != null) {
            callback.onWebResume(context, webView);
        }
    }

    @Override
    public void onWebPause(Context context, X5HJWebView webView) {
        if (callback != null) {
            callback.onWebPause(context, webView);
        }
    }

    @Override
    public void onWebDestroy(Context context, X5HJWebView webView) {
        if (callback != null) {
            callback.onWebDestroy(context, webView);
        }
    }

    @Override
    public void onSaveInstanceState(Context context, X5HJWebView webView, Bundle outState) {
        // The browser's own outState bundle is passed on, so the caller's callback writes its
        // state into that same bundle.
        if (callback != null) {
            callback.onSaveInstanceState(context, webView, outState);
        }
    }

    @Override
    public void onWebStop(Context context, X5HJWebView webView) {
        if (callback != null) {
            callback.onWebStop(context, webView);
        }
    }

    @Override
    public void onWebActivityResult(Context context, X5HJWebView webView, int requestCode, int resultCode, Intent data) {
        if (callback != null) {
            callback.onWebActivityResult(context, webView, requestCode, resultCode, data);
        }
    }
}
