/*
 * Turns on the transparent browser background when a page asks and replies with code 0.
 */
package com.quavivik.browser.processor;

import android.content.Context;

import com.quavivik.browser.R;
import com.quavivik.browser.WebBrowserManager;
import com.quavivik.browser.view.HJWebView;
import com.quavivik.js.BaseJSModelData;

import app.proto.JSBridge;
import app.proto.JSCallback;
import app.proto.JSResponseBuilder;

public class SetBackgroundTransparentDataProcessor extends BaseSetBackgroundTransparentDataProcessor {

    @Override
    public <D extends BaseJSModelData> void process(Context context, D dataModel, String method, JSCallback jsCallback) {

        // Only an HJWebView caller with a non-null context is served; any other caller gets no
        // change and no reply.
        if (context != null && jsCallback != null && jsCallback instanceof HJWebView) {

            // The flag goes to the WebBrowserManager instance from getInstance(), not to the
            // calling view; SetBackgroundNotTransparentDataProcessor sets the same flag to false.
            WebBrowserManager.getInstance().setBackgroundTransparent(true);

            JSBridge.callJSMethod(jsCallback, method, JSResponseBuilder.create()
                    .setCode(0)
                    .setMessage(context.getString(R.string.web_browser_request_success)).build());
        }
    }
}
