// Stand-in for React Native's com.facebook.react.bridge.Promise: the JS promise handed to a module method.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
