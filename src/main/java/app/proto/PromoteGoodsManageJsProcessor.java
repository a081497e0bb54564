/*
 * Handles the JavaScript route for promoted goods management. When the payload is an
 * EnterPromoteManageVo, it opens the goods management screen and then answers the page's success
 * callback with code 0. Any other payload gets neither a screen nor a reply.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;

import com.quavivik.ralnotor.browser.vo.EnterPromoteManageVo;
import com.quavivik.ralnotor.distribution.ui.PromoteGoodsManageActivity;
import com.quavivik.js.BaseJSModelData;

public class PromoteGoodsManageJsProcessor implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, String onSuccess, JSCallback callback) {
        if (data instanceof EnterPromoteManageVo) {
            openGoodsManage(context);
            String response = JSResponseBuilder.create()
                    .setCode(0)
                    .setMessage("success")
                    .build();
            JSBridge.callJSMethod(callback, onSuccess, response);
        }
    }

    private void openGoodsManage(Context context) {
        PromoteGoodsManageActivity.Companion.start(context);
        // The cast requires the context to be an Activity. Any other Context throws
        // ClassCastException here, after the screen has already been started.
        ActivityNavigator.afterStartActivity((Activity)context);
    }
}
