package com.quavivik.account.api.model;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.account.HJAccountSDK;
import com.quavivik.browser.HJWebBrowserSDK;
import com.quavivik.browser.X5HJWebBrowserSDK;
import com.quavivik.js.BaseJSModelData;

import app.proto.JSActionHandler;
import app.proto.JSBridge;
import app.proto.JSCallback;
import app.proto.JSResponseBuilder;

/**
 * Opens the asked page (agreements, help) in a new browser window of the kind the account SDK
 * uses, and answers the page with code 0, or -1 when no url was given.
 */
public class OpenNewBrowserDataProcessor implements JSActionHandler {

    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, String callbackName, JSCallback callback) {
        String url = data instanceof OpenNewBrowserData ? ((OpenNewBrowserData) data).getUrl() : null;
        if (context == null || TextUtils.isEmpty(url)) {
            JSBridge.callJSMethod(callback, callbackName, JSResponseBuilder.create().code(-1).message("no url").build());
            return;
        }
        if (HJAccountSDK.getInstance().getAccountOption().isX5Enable()) {
            X5HJWebBrowserSDK.getInstance().start(context, url);
        } else {
            HJWebBrowserSDK.getInstance().start(context, url);
        }
        JSBridge.callJSMethod(callback, callbackName, JSResponseBuilder.create().code(0).message("success").build());
    }
}
