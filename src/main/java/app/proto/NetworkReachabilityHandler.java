/*
 * Reports the current network status from NetworkStatusHelper to the page in a success response
 * under the key "status".
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;

public class NetworkReachabilityHandler implements JSActionHandler
{
    @Override
    public void process(Context context, BaseJSModelData data, String callbackId, JSCallback jsCallback)
    {
        String status = NetworkStatusHelper.getNetworkStatus(context);
        String response = JSResponseBuilder.create().code(0).message("success").put("status", status).build();
        JSBridge.callJSMethod(jsCallback, callbackId, response);
    }
}
