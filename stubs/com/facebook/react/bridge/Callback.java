// Stand-in for React Native's com.facebook.react.bridge.Callback: a JS callback handed to a module method.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
