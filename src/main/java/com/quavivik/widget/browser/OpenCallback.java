/*
 * Handles the result of the widget URL request that WidgetWebView.open starts. It passes the
 * start, success and failure events to the view's open listener when one is set. On success it
 * stores the entry page and loads it into the same view. A response without data goes through
 * onFail, so openSuccess stays false and the listener hears a failure instead of a success.
 */
package com.quavivik.widget.browser;

import com.quavivik.widget.response.WidgetResponse;

import java.util.Map;

import app.proto.ApiRequest3;
import app.proto.RequestCallback2;

class OpenCallback extends RequestCallback2<WidgetResponse>
{
    final WidgetWebView webView;

    final String key;

    OpenCallback(WidgetWebView webView, String key)
    {
        this.webView = webView;
        this.key = key;
    }

    @Override
    public void onStart(ApiRequest3 apiRequest)
    {
        super.onStart(apiRequest);
        if (webView.openListener != null)
        {
            webView.openListener.onWidgetOpenStarted(key);
        }
    }

    @Override
    public void onSuccess(int httpCode, WidgetResponse result, Map<String, String> headers, boolean isFromCache, long timeStamp, String errorMsg)
    {
        // A null result, or a result whose data is null, counts as a failure.
        if (result != null && result.getData() != null)
        {
            webView.needClearHistory = true;
            webView.openSuccess = true;

            if (webView.openListener != null)
            {
                webView.openListener.onWidgetOpenSuccess(result.getData());
            }

            // The entry page is kept on the view so that reload can return to it without
            // requesting the widget URL again.
            webView.entryPage = result.getData().getEntryPage();
            webView.loadUrl(webView.entryPage);
        } else
        {
            onFail(httpCode, result, headers, isFromCache, timeStamp, errorMsg);
        }
    }

    @Override
    public void onFail(int httpCode, WidgetResponse result, Map<String, String> headers, boolean isFromCache, long timeStamp, String errorMsg)
    {
        // Clearing the flag here makes the next reload on the view repeat the whole open with the
        // saved key.
        webView.openSuccess = false;

        if (webView.openListener != null)
        {
            webView.openListener.onWidgetOpenFailed(httpCode, result, headers, isFromCache, timeStamp, errorMsg);
        }
    }
}
