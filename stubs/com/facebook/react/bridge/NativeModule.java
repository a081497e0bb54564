// Stand-in for React Native's com.facebook.react.bridge.NativeModule: a Java module a page's JS reaches by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    void initialize();

    void onCatalystInstanceDestroy();
}
