/*
 * Read-only holder of a key string; with no setter, only Gson reflection fills it.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class StorageGetData implements BaseJSModelData {
    @SerializedName("key")
    private String mKey;

    public String getKey() {
        return mKey;
    }
}
