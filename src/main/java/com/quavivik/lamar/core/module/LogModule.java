/*
 * Exposes four JavaScript-callable logging methods, d, w, e and i, that write the given text under
 * the fixed tag Lamar_Log at the matching level. The module holds no resources, so its destroy is
 * empty.
 */
package com.quavivik.lamar.core.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import app.proto.Logger;

public class LogModule extends LamarModule {

    public LogModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name.
        return "LamarLog";
    }

    @ReactMethod
    public void d(String info) {
        Logger.d("Lamar_Log", info);
    }

    @ReactMethod
    public void w(String info) {
        Logger.w("Lamar_Log", info);
    }

    @ReactMethod
    public void e(String error) {
        Logger.e("Lamar_Log", error);
    }

    @ReactMethod
    public void i(String info) {
        Logger.i("Lamar_Log", info);
    }
}
