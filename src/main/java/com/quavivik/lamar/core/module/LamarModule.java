/*
 * Base class for the library's native modules. It adds event emission and a cached identifier
 * through LamarBridgeUtils, and routes the bridge's instance-destroy callback to an abstract
 * destroy() that each subclass implements.
 */
package com.quavivik.lamar.core.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import app.proto.LamarBridgeUtils;
import app.proto.Logger;

public abstract class LamarModule extends ReactContextBaseJavaModule {

    private String identifier = null;

    public LamarModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    public void emit(String event, Object data) {
        LamarBridgeUtils.emit(getReactApplicationContext(), event, data);
    }

    public String getIdentifier() {
        // Looked up once per module; a null result is not cached, so it is fetched again on the
        // next call.
        if (identifier == null) {
            identifier = LamarBridgeUtils.getIdentifier(getReactApplicationContext());
        }
        Logger.d("Lamar_Log", "identifier = " + identifier);
        return identifier;
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // Runs after the superclass cleanup, so a subclass's own resources are freed last.
        destroy();
    }

    public abstract void destroy();
}
