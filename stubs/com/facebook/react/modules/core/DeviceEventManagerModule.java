// Stand-in for React Native's com.facebook.react.modules.core.DeviceEventManagerModule: its JS-side event emitter.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
