// Stand-in for React Native's com.facebook.react.ReactRootView (JS engine, native): an empty view that runs no JS app.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle launchOptions) {
    }

    public void unmountReactApplication() {
    }
}
