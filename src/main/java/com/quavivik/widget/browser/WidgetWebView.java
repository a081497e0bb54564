/*
 * Web view that shows a widget whose entry page is fetched by key. open blanks the page, clears
 * openSuccess and asks WidgetAPI for the URL, passing an OpenCallback that writes entryPage and
 * openSuccess back into this view and loads the page. reload relies on that shared state to choose
 * between reloading the page and repeating the open. SimpleWebViewCallback supplies do-nothing
 * defaults, and OnWidgetOpenListener reports the stages of an open.
 */
package com.quavivik.widget.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.quavivik.widget.WidgetAPI;
import com.quavivik.widget.response.WidgetManifest;
import com.quavivik.widget.response.WidgetResponse;

import java.util.Map;

/**
 * 静态资源包WebView
 */
public class WidgetWebView extends HJWebView
{
    /**
     * Set only by OpenCallback when a response has data; open does not clear it, so it keeps the
     * last successful entry page.
     */
    String entryPage = null;

    /**
     * True only after a response with data; open and a failed response set it back to false.
     */
    boolean openSuccess;

    /**
     * May be null, and then open events are simply not reported.
     */
    OnWidgetOpenListener openListener;

    /**
     * Key of the latest open call, kept so reload can retry it; null if open was never called.
     */
    private String key;

    public WidgetWebView(Context context)
    {
        super(context);
    }

    public WidgetWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public WidgetWebView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void setJSWebSettingsCallback(SimpleWebViewCallback simpleWebViewCallback)
    {
        super.setJSWebSettingsCallback(simpleWebViewCallback);
    }

    public void setWidgetOpenListener(OnWidgetOpenListener openListener)
    {
        this.openListener = openListener;
    }

    /**
     * Example: after a successful open with an entry page, reload loads that entry page again, not
     * whatever page the user has moved to since. If the entry page is empty, the plain WebView
     * reload runs. If the last open failed or is still waiting, open is called again with the
     * saved key.
     */
    @Override
    public void reload()
    {
        if (openSuccess)
        {
            if (TextUtils.isEmpty(entryPage))
            {
                super.reload();
            } else
            {
                loadUrl(entryPage);
            }
        } else
        {
            open(this.getContext(), key);
        }
    }

    public void open(Context context, String key)
    {
        // The key is saved and the flag cleared before the request, so a reload made while it is
        // pending reopens with this key.
        this.key = key;
        openSuccess = false;
        // Blanking first stops the previous widget's page from staying on screen while the new URL
        // is requested.
        loadUrl("about:blank");
        WidgetAPI.requestWidgetUrl(context, key, new OpenCallback(this, key));
    }

    public void loadBlank()
    {
        loadUrl("about:blank");
    }

    public void loadTransparent()
    {
        // Loads an empty document with a transparent background and no margin or padding.
        loadDataWithBaseURL(null, "<!doctype html><html><body style=\"background: transparent; margin: 0; padding: 0;\"></body></html>", "text/html", "UTF-8", null);
    }

    /**
     * Blanks and pauses the page before removing child views and destroying it; after destroy the
     * view must not be used.
     */
    public void destroyWebView()
    {
        loadBlank();
        onPause();
        removeAllViews();
        destroy();
    }

    /**
     * Each method does nothing or returns false or null, so a subclass overrides only the events
     * it handles.
     */
    public abstract static class SimpleWebViewCallback implements JSWebSettingsCallback
    {
        public void onHideCustomView()
        {
        }

        public boolean onJsAlert(WebView view, String url, String message, JsResult result)
        {
            return false;
        }

        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result)
        {
            return false;
        }

        public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
        {
            return false;
        }

        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
        {
            return false;
        }

        public boolean onJsTimeout()
        {
            return false;
        }

        public void onProgressChanged(WebView view, int newProgress)
        {
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            return false;
        }

        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload)
        {
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {

        }

        public void onPageFinished(WebView view, String url)
        {

        }

        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback)
        {
        }

        public void onReceivedTitle(WebView view, String title)
        {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {

        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage)
        {

            return false;
        }

        public void openFileChooser(ValueCallback valueCallback)
        {
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType)
        {
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType, String capture)
        {
        }

        public boolean openFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
        {
            return false;
        }

        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
        {
            return null;
        }

        public WebResourceResponse shouldInterceptRequest(WebView view, String url)
        {
            return null;
        }
    }

    /**
     * Success gets the response's manifest before the entry page loads; failed also covers
     * responses that arrived without data.
     */
    public interface OnWidgetOpenListener
    {
        void onWidgetOpenStarted(String key);

        void onWidgetOpenFailed(int code, WidgetResponse response, Map<String, String> headers, boolean isFromCache, long timeStamp, String errorMsg);

        void onWidgetOpenSuccess(WidgetManifest manifest);
    }
}
