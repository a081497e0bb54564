/*
 * Reports details about the host app to JavaScript as module constants. An EnvironmentAdapter
 * supplied through setEnvironmentAdapter provides the type, app id, app name and app version.
 * getConstants reads them when it runs, so the adapter must be set before then for them to appear.
 * destroy releases the adapter and drops the reference.
 */
package com.quavivik.lamar.environment;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.quavivik.lamar.core.module.LamarModule;

import java.util.HashMap;
import java.util.Map;

import app.proto.LamarAdapter;
import android.support.annotation.Nullable;

public class EnvironmentModule extends LamarModule{

    EnvironmentAdapter environmentAdapter;
    /**
     * Kept from the constructor because getType and getAppName need a Context.
     */
    private Context context;

    public EnvironmentModule(ReactApplicationContext context) {
        super(context);
        this.context = context;
    }

    public interface EnvironmentAdapter extends LamarAdapter {
        String getType(Context context);
        String getAppId();
        String getAppName(Context context);
        String getAppVersion();
    }

    @Override
    public void destroy() {
        if (environmentAdapter != null) {
            environmentAdapter.release();
        }
        environmentAdapter = null;
    }

    public void setEnvironmentAdapter(EnvironmentAdapter environmentAdapter) {
        this.environmentAdapter = environmentAdapter;
    }

    @Override
    public String getName() {
        return "LamarEnvironment";
    }

    @Override
    @Nullable
    public Map<String, Object> getConstants() {
        if(environmentAdapter != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("type", environmentAdapter.getType(context));
            map.put("appId", environmentAdapter.getAppId());
            map.put("appName", environmentAdapter.getAppName(context));
            map.put("appVersion", environmentAdapter.getAppVersion());
            return map;
        }
        // Without an adapter, the base class constants are returned instead.
        return super.getConstants();
    }
}
