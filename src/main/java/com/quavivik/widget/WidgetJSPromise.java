/*
 * Pairs a module with the success and failure callback ids of one JavaScript call. onSuccess and
 * onFailed each pass the response to the module's callJS under the matching id, so the page's
 * corresponding handler receives it.
 */
package com.quavivik.widget;

import android.util.Log;

import com.quavivik.widget.module.BaseModule;

import static com.quavivik.widget.WidgetConstants.TAG;

public class WidgetJSPromise {
    private BaseModule module;

    private String successCallback;

    private String failedCallback;

    public WidgetJSPromise(BaseModule module, String successCallback, String failedCallback) {
        this.module = module;
        this.successCallback = successCallback;
        this.failedCallback = failedCallback;
    }

    public void onSuccess(String response) {
        Log.d(TAG, "WidgetJSInterface:: return to js: " + response);
        module.callJS(successCallback, response);
    }

    public void onFailed(String response) {
        Log.d(TAG, "WidgetJSInterface:: invoke method is SYNC fail");
        module.callJS(failedCallback, response);
    }
}
