/*
 * Answers a page's question of whether an app with a given package name is installed.
 */
package com.quavivik.browser.processor;

import android.content.Context;

import com.quavivik.browser.model.CheckAppExistData;
import com.quavivik.browser.util.AppUtil;
import com.quavivik.commbrowser.R;
import com.quavivik.js.BaseJSModelData;

import app.proto.JSBridge;
import app.proto.JSCallback;
import app.proto.JSResponseBuilder;
import app.proto.JSActionHandler;

public class CheckAppExistDataProcessor implements JSActionHandler {

    @Override
    public <D extends BaseJSModelData> void process(Context context, D dataModel, String method, JSCallback jsCallback) {
        // The data model must be a CheckAppExistData or the cast throws.
        boolean isPackageInstalled = AppUtil.isAppInstalled(context, ((CheckAppExistData) dataModel).getPackageName());

        // The code is always 0 and the answer is the boolean under "result", so a false answer
        // still arrives as a successful request.
        JSBridge.callJSMethod(jsCallback, method, JSResponseBuilder.create()
                .setCode(0)
                .setMessage(context.getString(R.string.web_browser_request_success))
                .put("result", isPackageInstalled).build());
    }
}
