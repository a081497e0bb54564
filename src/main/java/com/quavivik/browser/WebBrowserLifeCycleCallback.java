/*
 * Callback interface for the lifecycle of an HJWebView screen, with each method receiving the
 * Context and the HJWebView. The nested SimpleWebBrowserLifeCycleCallback implements every method
 * as a no-op, so a subclass overrides only the hooks it needs.
 */
package com.quavivik.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavivik.browser.view.HJWebView;

public interface WebBrowserLifeCycleCallback
{

    void onWebCreate(Context context, HJWebView webView);

    void onWebPause(Context context, HJWebView webView);

    void onWebResume(Context context, HJWebView webView);

    void onWebStop(Context context, HJWebView webView);

    /**
     * Receives the Bundle being saved, so an implementation can add its own state to it.
     */
    void onSaveInstanceState(Context context, HJWebView webView, Bundle outState);

    /**
     * Takes the same request code, result code and data Intent as Activity.onActivityResult.
     */
    void onWebActivityResult(Context context, HJWebView webView, int requestCode, int resultCode, Intent data);

    void onWebDestroy(Context context, HJWebView webView);

    /**
     * Abstract even though it declares no abstract methods, so it must be subclassed rather than
     * instantiated.
     */
    abstract class SimpleWebBrowserLifeCycleCallback implements WebBrowserLifeCycleCallback
    {

        @Override
        public void onWebCreate(Context context, HJWebView webView)
        {

        }

        @Override
        public void onWebPause(Context context, HJWebView webView)
        {

        }

        @Override
        public void onWebResume(Context context, HJWebView webView)
        {

        }

        @Override
        public void onWebStop(Context context, HJWebView webView)
        {
        }

        @Override
        public void onSaveInstanceState(Context context, HJWebView webView, Bundle outState)
        {

        }

        @Override
        public void onWebActivityResult(Context context, HJWebView webView, int requestCode, int resultCode, Intent data)
        {

        }

        @Override
        public void onWebDestroy(Context context, HJWebView webView)
        {
        }

    }

}
