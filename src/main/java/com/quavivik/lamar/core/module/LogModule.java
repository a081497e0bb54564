package com.quavivik.lamar.core.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import app.proto.LogUtils;

/**
 * Lets JavaScript write to the native log under the "Lamar_Log" tag at debug, warn, error and info
 * levels.
 */
public class LogModule extends LamarModule {

    public LogModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getName() {
        return "LamarLog";
    }

    @ReactMethod
    public void d(String info) {
        LogUtils.d("Lamar_Log", info);
    }

    @ReactMethod
    public void w(String info) {
        LogUtils.w("Lamar_Log", info);
    }

    @ReactMethod
    public void e(String error) {
        LogUtils.e("Lamar_Log", error);
    }

    @ReactMethod
    public void i(String info) {
        LogUtils.i("Lamar_Log", info);
    }
}
