package com.quavivik.doraemon;

import android.content.Context;

import com.quavivik.doraemon.logic.HJKitResourceManager;
import com.quavivik.doraemon.interf.IDoraemon;
import com.quavivik.doraemon.model.BaseAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitResource;

import java.util.Collections;

/**
 * Doraemon, the vendor's resource SDK (offline hybrid packages and remote configs). Only what the
 * start path calls: registering a resource and asking for its remote config. The config server is
 * not part of this build, so a config request is answered as failed and callers keep their local
 * copy.
 */
public class DoraemonSDK implements IDoraemon {
    private static final DoraemonSDK INSTANCE = new DoraemonSDK();

    public static DoraemonSDK getInstance() {
        return INSTANCE;
    }

    @Override
    public void registerResource(Context context, HJKitResource resource) {
        HJKitResourceManager.sHJKitResources.put(resource.getLowerCaseName(), resource);
    }

    /**
     * Resources come from the config server, which is not part of this build, so none is ever on
     * the device.
     */
    @Override
    public BaseAssembledResourceModel loadResource(Context context, HJKitResource resource) {
        return null;
    }

    public <T> void loadConfigFromNet(Context context, HJKitResource resource, Class<T> type, LoadConfigCallback<T> callback) {
        callback.onFail(-1, "no config server for " + resource.getOriginalName(), Collections.<String, String>emptyMap());
    }
}
