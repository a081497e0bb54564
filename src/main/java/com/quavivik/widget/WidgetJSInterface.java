/*
 * Receives bridge calls from page JavaScript and routes them to native modules held by a
 * WidgetComponent. A call names its target as module.method. The module part is looked up, and the
 * method is invoked on its wrapper with the promise and failure ids. Every dispatch to a found
 * module is logged to BI, and any failure to route is reported back through callbackId as a
 * message object.
 */
package com.quavivik.widget;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.quavivik.widget.bi.BIConstants;
import com.quavivik.widget.bi.WidgetBI;
import com.quavivik.widget.module.WidgetModuleWrapper;

import org.json.JSONObject;

import java.util.Locale;

import static com.quavivik.widget.WidgetConstants.TAG;

public class WidgetJSInterface {

    private WidgetComponent widgetComponent;

    public WidgetJSInterface(WidgetComponent component) {
        this.widgetComponent = component;
    }

    @JavascriptInterface
    public void invoke(String completeName, String promiseId, String failedId, String callbackId) {
        invoke(completeName, promiseId, failedId, callbackId, "");
    }

    @JavascriptInterface
    public void invoke(String completeName, String promiseId, String failedId, String callbackId, String paramStr) {
        // Only the first dot splits: "Device.getInfo" gives module "device" and method "getInfo",
        // and "a.b.c" gives "a" and "b.c", while "test" or ".test" is a format error.
        int index = completeName.indexOf('.');
        Log.d(TAG, "WidgetJSInterface:: completeName" + completeName);
        if (index > 0) {
            String moduleName = completeName.substring(0, index).toLowerCase(); //消息接口不区分大小写
            String methodName = completeName.substring(index + 1);

            WidgetModuleWrapper moduleWrapper = widgetComponent.getModuleWrapper(moduleName);
            if (moduleWrapper == null) {
                widgetComponent.callJS(callbackId, wrapperMessage("WidgetJSInterface:: no register " + completeName));
                Log.e(TAG, "WidgetJSInterface:: no register " + completeName);
            } else {
                Log.d(TAG, "WidgetJSInterface:: do invoke");
                try {
                    moduleWrapper.invoke(methodName, promiseId, failedId, callbackId);
                } catch (Exception e) {
                    widgetComponent.callJS(callbackId, wrapperMessage("WidgetJSInterface::native method invoke failed::" + completeName));
                    Log.e(TAG, "WidgetJSInterface::native method invoke failed::" + completeName);
                    e.printStackTrace();
                }
                // Sent after the try block, so the event is recorded whether the invocation threw
                // or not.
                WidgetBI.statisticsEvent(BIConstants.EVENT_BRIDGE_INVOKE,
                        new String[]{BIConstants.PARAM_METHOD},
                        new String[]{methodName},
                        widgetComponent.getBIParameter());
            }
        } else {
            widgetComponent.callJS(callbackId, wrapperMessage("WidgetJSInterface::method format error::" + completeName));
            Log.e(TAG, "WidgetJSInterface::method format error::" + completeName);
        }
    }

    /**
     * JSONObject.quote escapes and quotes the text but the key stays bare, giving a JavaScript
     * literal such as {message: "WidgetJSInterface:: no register x.y"} rather than strict JSON.
     */
    private String wrapperMessage(String msg) {
        return String.format(Locale.getDefault(), "{message: %s}", JSONObject.quote(msg));
    }

}
