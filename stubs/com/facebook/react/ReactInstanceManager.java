// Stand-in for React Native's com.facebook.react.ReactInstanceManager: a type only (no JS engine).
package com.facebook.react;

public abstract class ReactInstanceManager {
}
