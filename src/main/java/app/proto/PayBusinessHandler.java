package app.proto;

import com.google.gson.JsonObject;
import com.quavivik.js.model.EventEmitResult;

/**
 * Takes the H5 cashier's "HJApp_PaySDK" event (data: code, message) while a payment session is
 * open and sends it on as the pay result broadcast, then ends the session.
 */
public class PayBusinessHandler implements BusinessRegistry.EmitListener {

    @Override
    public void onJSEmitEvent(EventEmitResult eventEmitResult, String campaignId, JSCallback jsCallback) {
        if (eventEmitResult == null || !"HJApp_PaySDK".equals(eventEmitResult.getEventName())
                || PaySdk.getSession() == null) {
            return;
        }
        JsonObject data = eventEmitResult.getData();
        if (data == null || !data.has("code")) {
            return;
        }
        String message = data.has("message") ? data.get("message").getAsString() : "";
        PayCashHelper.getInstance().sendPayResultBroadcast(data.get("code").getAsInt(), message);
        PaySdk.clearSession();
    }
}
