// Stand-in for React Native's com.facebook.react.ReactPackage: what a host hands the instance so it can make the
// native modules a page's JS calls.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
