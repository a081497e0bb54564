/*
 * Lets JavaScript close the screen it runs in by finishing the current activity; the module holds
 * nothing to release.
 */
package com.quavivik.lamar.core.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import app.proto.Logger;

public class NavigatorModule extends LamarModule {

    public NavigatorModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getName() {
        return "Navigator";
    }

    @ReactMethod
    public void close() {
        Logger.d("Lamar_Log", "close");
        // Without a current activity the call only logs.
        if (getCurrentActivity() != null) {
            getCurrentActivity().finish();
        }
    }
}
