/*
 * Handles the JavaScript route for promoter management. For an EnterPromoteManageVo payload, it
 * starts PromoterManageActivity with a plain Intent and answers the success callback with code 0
 * and message "success". Other payloads are ignored and get no reply.
 */
package app.proto;

import android.content.Context;
import android.content.Intent;

import com.quavivik.ralnotor.browser.vo.EnterPromoteManageVo;
import com.quavivik.ralnotor.distribution.ui.PromoterManageActivity;
import com.quavivik.js.BaseJSModelData;

public class PromoterManageJsProcessor implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, String onSuccess, JSCallback callback) {
        if (data instanceof EnterPromoteManageVo) {
            Intent intent = new Intent(context, PromoterManageActivity.class);
            context.startActivity(intent);
            String response = JSResponseBuilder.create()
                    .setCode(0)
                    .setMessage("success")
                    .build();
            JSBridge.callJSMethod(callback, onSuccess, response);
        }
    }
}
