/*
 * Waits until the app's first activity is created before reading a remote push switch.
 * injectDoraemon registers a one-shot lifecycle callback. That callback registers and loads the
 * "pushconfig.json" config resource through the given IDoraemon, then reports through
 * PushDoraemonCallback whether the "unionpush_isopen" key allows push. A null application or
 * IDoraemon makes injection do nothing.
 */
package com.quavivik.pushsdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.quavivik.doraemon.DoraemonSDK;
import com.quavivik.doraemon.interf.IDoraemon;
import com.quavivik.doraemon.logic.HJKitResourceType;
import com.quavivik.doraemon.model.BaseAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitConfigAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitResource;
import com.quavivik.pushsdk.callback.SimpleActivityLifecycleCallbacks;

import app.proto.Logger;

public class PushDoraemonUtils {

    private static final String UNIONPUSH_ISOPEN_CONFIG_NAME = "pushconfig.json";
    private static final String UNIONPUSH_ISOPEN_KEY = "unionpush_isopen";

    public interface PushDoraemonCallback {
        void onDoraemonCallback(boolean pushIsOpen);
    }

    private static PushDoraemonCallback pushDoraemonCallback;

    public static void injectDoraemon(final Application context, final IDoraemon doraemon, final PushDoraemonCallback pushDoraemonCallback) {
        if (context == null || doraemon == null) {
            return;
        }

        context.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                loadResource(context, doraemon, pushDoraemonCallback);

                // The callback unregisters itself after its first onActivityCreated, so each
                // injection loads the resource only once.
                context.unregisterActivityLifecycleCallbacks(this);
            }
        });
    }

    private static void loadResource(Application context, IDoraemon doraemon, PushDoraemonCallback pushDoraemonCallback) {
        HJKitResource hjKitResource = new HJKitResource(UNIONPUSH_ISOPEN_CONFIG_NAME, HJKitResourceType.CONFIG);
        doraemon.registerResource(context, hjKitResource);
        doraemon.loadResource(context, hjKitResource, new DoraemonSDK.LoadResourceCallback() {
            @Override
            public <D extends BaseAssembledResourceModel> void onPreparedFinished(D model) {
                HJKitConfigAssembledResourceModel configModel = (HJKitConfigAssembledResourceModel) model;
                // A null config model means the callback is never called, so the caller hears
                // nothing rather than a default.
                if (configModel != null) {
                    String pushIsOpen = configModel.getConfig(UNIONPUSH_ISOPEN_KEY);
                    Logger.d("kkkkkkkk", "pushIsOpen --> " + pushIsOpen);
                    if (pushDoraemonCallback != null) {
                        // Only the exact string "false" reports push as closed. null, a missing
                        // key or any other value reports true.
                        if(("false").equals(pushIsOpen)){
                            pushDoraemonCallback.onDoraemonCallback(false);
                        }else{
                            pushDoraemonCallback.onDoraemonCallback(true);
                        }
                    }
                }
            }
        });
    }
}
