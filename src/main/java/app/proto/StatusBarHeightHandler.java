/*
 * Replies to the page with the status bar height in dp under the key height, always with code 0.
 * The height stays 0 unless the context is an Activity and ScreenUtils.isEnabled() returns true.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;

import com.quavivik.js.BaseJSModelData;

public class StatusBarHeightHandler implements JSActionHandler {

    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, String callbackMethod, JSCallback jsCallback) {
        int statusBarHeight = 0;
        if (context instanceof Activity && ScreenUtils.isEnabled()) {
            statusBarHeight = ScreenUtils.getStatusBarHeight((Activity) context);
        }
        JSBridge.callJSMethod(jsCallback, callbackMethod, JSResponseBuilder.create().code(0).put("height", DisplayUtils.pxToDp(context, statusBarHeight)).message("success").build());
    }
}
