/*
 * Opens a URL requested from JS through SchemeManager.handleLink, then answers the callback with
 * code 0.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.browser.vo.OpenUrlWithNewWindowVo;
import com.quavivik.js.BaseJSModelData;

public class OpenUrlJsHandler implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context cxt, D jsModelData, String methodName, JSCallback callback) {
        if (jsModelData instanceof OpenUrlWithNewWindowVo) {
            OpenUrlWithNewWindowVo openUrlWithNewWindowVo = (OpenUrlWithNewWindowVo) jsModelData;

            SchemeManager.getInstance().handleLink(cxt, openUrlWithNewWindowVo.getUrl(), true, false);


            // Only OpenUrlWithNewWindowVo models reach this; other model types leave the callback
            // unanswered.
            JSBridge.callJSMethod(callback, methodName, JSResponseBuilder.create().code(0).message("success").build());
        }
    }
}
