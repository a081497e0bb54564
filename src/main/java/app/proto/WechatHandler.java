/*
 * Opens the WeChat app through the social SDK and replies code 0 "success" to JS. The data is
 * ignored, and the reply does not depend on whether the app opened.
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.social.sdk.SocialSDK;

public class WechatHandler implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, String action, JSCallback jsCallback) {
        SocialSDK.getWXAPI(context).openWXApp();

        JSResponseBuilder builder = JSResponseBuilder.create();
        String response = builder.withCode(0).withMessage("success").build();
        JSBridge.callJSMethod(jsCallback, action, response);
    }
}
