package com.quavivik.doraemon;

import com.quavivik.doraemon.model.HJKitResource;

/**
 * Where the resource handlers report a resource's download, verify and unzip steps
 * (HJKitResourceState codes); the state listener set on DoraemonSDK hears them.
 */
public class DoraemonStatusHelper {
    private static final DoraemonStatusHelper INSTANCE = new DoraemonStatusHelper();

    public static DoraemonStatusHelper getInstance() {
        return INSTANCE;
    }

    public void onStateChanged(HJKitResource resource, int state) {
        DoraemonSDK.OnDoraemonStateListener listener = DoraemonSDK.getInstance().getOnDoraemonStateListener();
        if (listener != null) {
            listener.onStateChanged(resource, state);
        }
    }
}
