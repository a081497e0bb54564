// Stand-in for React Native's com.facebook.react.bridge.ReactContextBaseJavaModule: a native module base whose
// current activity is the one its React instance's host last resumed.
package com.facebook.react.bridge;

import android.app.Activity;

import java.util.Map;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    public abstract String getName();

    public Map<String, Object> getConstants() {
        return null;
    }

    public void initialize() {
    }

    public void onCatalystInstanceDestroy() {
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return reactContext;
    }

    protected final Activity getCurrentActivity() {
        return reactContext.getCurrentActivity();
    }
}
