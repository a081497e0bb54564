package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.ralnotor.browser.vo.OpenUrlWithNewWindowVo;

/**
 * The live module's "open_url_with_new_window": opens the page's URL in a new browser screen
 * (where "openUrl" goes through the scheme router); JS is answered "success".
 */
public class OpenUrlWindowHandler implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context cxt, D jsModelData, String methodName, JSCallback callback) {
        if (jsModelData instanceof OpenUrlWithNewWindowVo) {
            BrowserLauncher.getInstance().openUrl(cxt, "", ((OpenUrlWithNewWindowVo) jsModelData).getUrl());
            JSBridge.callJSMethod(callback, methodName, JSResponseBuilder.create().code(0).message("success").build());
        }
    }
}
