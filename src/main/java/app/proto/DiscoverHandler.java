/*
 * Handles the JS request to open the discover page. For EnterDiscoverVo data it opens the index
 * activity with argument 1 and replies code 0 "success"; other data gets no reply.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.browser.vo.EnterDiscoverVo;
import com.quavivik.js.BaseJSModelData;

public class DiscoverHandler implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, String action, JSCallback jsCallback) {
        if (data instanceof EnterDiscoverVo) {
            ActivityRouter.goIndexActivity(context, 1);
            JSResponseBuilder builder = JSResponseBuilder.create();
            JSBridge.callJSMethod(jsCallback, action, builder.withCode(0).withMessage("success").build());
        }
    }
}
