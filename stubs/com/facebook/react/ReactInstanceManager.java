// Stand-in for React Native's com.facebook.react.ReactInstanceManager: no JS engine, so no bundle is loaded; the
// instance's context is made when it is built, with the native modules of the packages added to the builder, and
// follows the host's lifecycle. Back presses go straight to the host's default handling, as React Native does
// while no JS takes them; the other host calls are accepted and do nothing.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class ReactInstanceManager {

    private DefaultHardwareBackBtnHandler backHandler;
    private ReactApplicationContext reactContext;

    public static Builder builder() {
        return new Builder();
    }

    public ReactApplicationContext getCurrentReactContext() {
        return reactContext;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        backHandler = handler;
        if (reactContext != null) {
            reactContext.onHostResume(activity);
        }
    }

    public void onHostPause(Activity activity) {
        if (reactContext != null) {
            reactContext.onHostPause();
        }
    }

    public void onHostDestroy(Activity activity) {
        backHandler = null;
        if (reactContext != null) {
            reactContext.onHostDestroy();
        }
    }

    public void destroy() {
        if (reactContext != null) {
            reactContext.destroy();
            reactContext = null;
        }
    }

    public void onBackPressed() {
        if (backHandler != null) {
            backHandler.invokeDefaultOnBackPressed();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void showDevOptionsDialog() {
    }

    public static class Builder {
        private Application application;
        private final List<ReactPackage> packages = new ArrayList<>();

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setBundleAssetName(String bundleAssetName) {
            return this;
        }

        public Builder setJSMainModulePath(String jsMainModulePath) {
            return this;
        }

        public Builder addPackage(ReactPackage reactPackage) {
            packages.add(reactPackage);
            return this;
        }

        public Builder setUseDeveloperSupport(boolean useDeveloperSupport) {
            return this;
        }

        public ReactInstanceManager build() {
            ReactInstanceManager manager = new ReactInstanceManager() {
            };
            if (application != null) {
                ReactApplicationContext context = new ReactApplicationContext(application);
                List<NativeModule> modules = new ArrayList<>();
                for (ReactPackage reactPackage : packages) {
                    modules.addAll(reactPackage.createNativeModules(context));
                }
                context.initializeWithModules(modules);
                manager.reactContext = context;
            }
            return manager;
        }
    }
}
