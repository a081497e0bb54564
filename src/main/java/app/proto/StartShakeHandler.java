/*
 * Starts shake detection for JS. It configures and starts the shared ShakeSensorManager and
 * replies success at once on callbackName. Each later onShake then calls the success callback
 * named in the data.
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.model.DeviceStartShakeData;

public class StartShakeHandler implements JSActionHandler {

    private DeviceStartShakeData shakeData;

    public StartShakeHandler() {
    }

    @Override
    public void process(Context context, BaseJSModelData data, String callbackName, final JSCallback callback) {
        // Stored in a field that the shake listener reads, so a later process call on this handler
        // changes which success callback fires.
        shakeData = (DeviceStartShakeData) data;
        ShakeSensorManager shakeSensorManager = ShakeSensorManager.getInstance(context);
        shakeSensorManager.setSensor(shakeData.getSensor());
        shakeSensorManager.start();
        shakeSensorManager.setListener(new ShakeSensorManager.ShakeListener() {
            @Override
            public void onShake() {
                JSBridge.callJSMethod(callback, shakeData.getSuccess(), "", true);
            }
        });
        //设备开始摇晃的回调
        JSBridge.callJSMethod(callback, callbackName, JSResponseBuilder.create().setStatus(0).setMessage("success").build());
    }
}
