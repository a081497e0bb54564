package com.quavivik.doraemon;

import android.content.Context;

import com.quavivik.doraemon.logic.HJKitResourceManager;
import com.quavivik.doraemon.logic.HJKitResourceType;
import com.quavivik.doraemon.interf.IDoraemon;
import com.quavivik.doraemon.model.BaseAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitConfigAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitHybridAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitResource;

import com.quavivik.doraemon.util.AssetUtils;

import java.io.File;
import java.util.Collections;

/**
 * Doraemon, the vendor's resource SDK (offline hybrid packages and remote configs). Only what the
 * start path and the login pages call: registering a resource, loading its assembled model and
 * asking for its remote config. The config server is
 * not part of this build, so a config request is answered as failed and callers keep their local
 * copy.
 */
public class DoraemonSDK implements IDoraemon {
    private static final DoraemonSDK INSTANCE = new DoraemonSDK();

    /** Told when a resource's download or check changes state (10xx codes). */
    private OnDoraemonStateListener stateListener;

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

    /**
     * Hands the resource's assembled model to the callback. No offline package or config is
     * bundled or downloaded in this build, so a hybrid resource comes without a package config (its
     * pages load online) and a config resource without values.
     */
    public void loadResource(Context context, HJKitResource resource, LoadResourceCallback callback) {
        BaseAssembledResourceModel model;
        if (resource.getHJKitResourceType() == HJKitResourceType.HYBRID) {
            model = new HJKitHybridAssembledResourceModel();
        } else if (resource.getHJKitResourceType() == HJKitResourceType.CONFIG) {
            model = new HJKitConfigAssembledResourceModel();
        } else {
            model = new BaseAssembledResourceModel();
        }
        callback.onPreparedFinished(model);
    }

    /**
     * Registers the resource and, with a callback, hands it its assembled model; there is no
     * config server to check for a newer version (fragmentName would name the part asked for).
     */
    public void checkUpdate(Context context, HJKitResource resource, LoadResourceCallback callback, String fragmentName) {
        registerResource(context, resource);
        if (callback != null) {
            loadResource(context, resource, callback);
        }
    }

    public interface LoadResourceCallback {
        <D extends BaseAssembledResourceModel> void onPreparedFinished(D resource);
    }

    public <T> void loadConfigFromNet(Context context, HJKitResource resource, Class<T> type, LoadConfigCallback<T> callback) {
        callback.onFail(-1, "no config server for " + resource.getOriginalName(), Collections.<String, String>emptyMap());
    }

    public void setOnDoraemonStateListener(OnDoraemonStateListener listener) {
        stateListener = listener;
    }

    public OnDoraemonStateListener getOnDoraemonStateListener() {
        return stateListener;
    }

    /**
     * The version of the resource bundled in the app's assets (the folder name under
     * doraemon/type/name), or null when none is bundled.
     */
    public static String getDefaultResourceVersion(Context context, HJKitResource resource) {
        String[] versions = AssetUtils.getFileListFromAssets(context, "doraemon" + File.separator
                + resource.getHJKitResourceType().getName() + File.separator + resource.getLowerCaseName());
        return versions == null || versions.length == 0 ? null : versions[0];
    }

    public interface OnDoraemonStateListener {
        void onStateChanged(HJKitResource resource, int state);

        void forceUpdateOnlineUrl(String offlineDesc);
    }
}
