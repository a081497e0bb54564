// Stand-in for React Native's com.facebook.react.bridge.WritableArray: an array built in Java for JS.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushMap(WritableMap map);
}
