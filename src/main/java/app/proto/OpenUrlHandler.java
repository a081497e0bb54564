/*
 * Routes the URL carried by a JS request through the scheme manager, then answers the JS callback
 * with code 0 and "success".
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.model.OpenURLResult;

public class OpenUrlHandler implements JSActionHandler
{
    @Override
    public void process(Context context, BaseJSModelData data, String callbackId, JSCallback jsCallback)
    {
        // Data of any type other than OpenURLResult throws ClassCastException here, before any
        // answer is sent.
        SchemeManager.getInstance().handleLink(context, ((OpenURLResult) data).getURL(), true, false);
        JSBridge.callJSMethod(jsCallback, callbackId, JSResponseBuilder.create().code(0).message("success").build());
    }
}
