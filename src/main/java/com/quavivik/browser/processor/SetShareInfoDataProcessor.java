/*
 * Stores a page's share content with ShareInstance for a later share and replies with code 0 right
 * away.
 */
package com.quavivik.browser.processor;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.browser.ShareInstance;
import com.quavivik.browser.model.ShareInfo;
import com.quavivik.js.BaseJSModelData;

import app.proto.JSBridge;
import app.proto.JSCallback;
import app.proto.JSResponseBuilder;
import app.proto.JSActionHandler;

public class SetShareInfoDataProcessor implements JSActionHandler {

    @Override
    public <D extends BaseJSModelData> void process(Context context, D dataModel, String method, JSCallback jsCallback) {

        // 空数据处理
        if (dataModel == null) {
            JSBridge.callJSMethod(jsCallback, method,
                    JSResponseBuilder.create().setCode(-1).setMessage("set share info fail, maybe share data json was wrong.").build());
            return;
        }

        // From here the data model must be a ShareInfo, or the cast throws.
        ShareInfo shareInfo = (ShareInfo) dataModel;
        final String shareCallBack = method;
        // The page URL is the web view URL when it is present; a null or empty web view URL falls
        // back to getLink().
        final String pageUrl = TextUtils.isEmpty(shareInfo.getWebViewUrl()) ? shareInfo.getLink() : shareInfo.getWebViewUrl();
        ShareInstance.getInstance().setShareInfo(context, shareInfo, pageUrl);
        // The method name of this request is also stored through ShareInstance, alongside the
        // share info.
        ShareInstance.getInstance().setShareJsCallBack(context, shareCallBack);

        JSBridge.callJSMethod(jsCallback, method,
                JSResponseBuilder.create().setCode(0).setMessage("success").build());
    }

}
