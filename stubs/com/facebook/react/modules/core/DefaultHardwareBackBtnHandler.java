// Stand-in for React Native's com.facebook.react.modules.core.DefaultHardwareBackBtnHandler (type only).
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
