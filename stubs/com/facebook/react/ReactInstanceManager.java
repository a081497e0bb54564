// Stand-in for React Native's com.facebook.react.ReactInstanceManager: no JS engine, so no JS context
// is ever made; back presses go straight to the host's default handling, as React Native does while
// it has no context, and the other host calls are accepted and do nothing.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public abstract class ReactInstanceManager {

    private DefaultHardwareBackBtnHandler backHandler;

    public static Builder builder() {
        return new Builder();
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        backHandler = handler;
    }

    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        backHandler = null;
    }

    public void destroy() {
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
        public Builder setApplication(Application application) {
            return this;
        }

        public Builder setBundleAssetName(String bundleAssetName) {
            return this;
        }

        public Builder setJSMainModulePath(String jsMainModulePath) {
            return this;
        }

        public Builder setUseDeveloperSupport(boolean useDeveloperSupport) {
            return this;
        }

        public ReactInstanceManager build() {
            return new ReactInstanceManager() {
            };
        }
    }
}
