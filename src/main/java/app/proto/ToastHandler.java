/*
 * Handles a JS toast action: shows its message briefly, then answers the JS callback with code 0
 * and "success".
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.model.UIToast;

public class ToastHandler implements JSActionHandler
{
    @Override
    public void process(Context context, BaseJSModelData data, String callbackId, JSCallback jsCallback)
    {
        // The cast expects this handler to receive only UIToast data.
        ToastUtils.showShort(context, ((UIToast) data).getMessage());
        JSBridge.callJSMethod(jsCallback, callbackId, JSResponseBuilder.create().code(0).message("success").build());
    }
}
