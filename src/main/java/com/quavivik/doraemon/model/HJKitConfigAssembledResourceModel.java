package com.quavivik.doraemon.model;

import org.json.JSONObject;

/**
 * @Description：配置类资源的最终model: the config's key/value object
 */
public class HJKitConfigAssembledResourceModel extends BaseAssembledResourceModel {

    private JSONObject mConfig;

    /** The value under the key as text; null when there is no config or no such key. */
    public String getConfig(String key) {
        return mConfig == null || !mConfig.has(key) ? null : mConfig.optString(key);
    }

    public void setConfig(JSONObject config) {
        mConfig = config;
    }
}
