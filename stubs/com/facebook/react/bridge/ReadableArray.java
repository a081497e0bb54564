// Stand-in for React Native's com.facebook.react.bridge.ReadableArray: a JS array passed to Java.
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    String getString(int index);
}
