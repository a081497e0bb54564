/*
 * Opens the order page for any JS data, reports the "click_me_orders" event and replies code 0
 * "success". The data argument is never read.
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;

public class OrdersHandler implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, String action, JSCallback jsCallback) {
        ActivityRouter.openOrderPage(context);

        AnalyticsTracker.reportEvent(context, "click_me_orders", null);

        JSResponseBuilder builder = JSResponseBuilder.create();
        String response = builder.withCode(0).withMessage("success").build();
        JSBridge.callJSMethod(jsCallback, action, response);
    }
}
