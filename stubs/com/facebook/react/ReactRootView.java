// Stand-in for React Native's com.facebook.react.ReactRootView (JS engine, native): an empty view that runs no JS app;
// it keeps the instance it was started with, as the real view does.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    public ReactRootView(Context context) {
        super(context);
    }

    private ReactInstanceManager reactInstanceManager;

    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle launchOptions) {
        reactInstanceManager = manager;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    public void unmountReactApplication() {
        reactInstanceManager = null;
    }
}
