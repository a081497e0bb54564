/*
 * Handles a JS bridge action. When a page sends header-bar immersive data, the hosting screen is
 * asked to switch its header mode, and the page's callback then gets status 0.
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.ralnotor.browser.vo.HeaderBarImmersiveVo;

public class HeaderBarImmersiveProcessor implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, String callbackFunctionName, final JSCallback jsCallback) {
        // Any other payload, or none, returns before the callback, so the page gets no reply at
        // all.
        if (null == data || !(data instanceof HeaderBarImmersiveVo)) {
            return;
        }

        // Only a context implementing ImmersiveCallback changes its header, but status 0 is
        // reported either way.
        if (context instanceof ImmersiveCallback) {
            ((ImmersiveCallback) context).setImmersive(((HeaderBarImmersiveVo) data).isImmersive());
        }

        JSBridge.callJSMethod(jsCallback, callbackFunctionName, JSResponseBuilder.create().withStatus(0).build());
    }
}
