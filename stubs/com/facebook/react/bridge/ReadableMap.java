// Stand-in for React Native's com.facebook.react.bridge.ReadableMap: a JS object passed to Java.
package com.facebook.react.bridge;

public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    int getInt(String name);

    boolean getBoolean(String name);

    double getDouble(String name);

    ReadableArray getArray(String name);
}
