/*
 * Gson-mapped JS payload holding one package name, read from the JSON key packageName and null
 * when that key is absent.
 */
package com.quavivik.browser.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class CheckAppExistData implements BaseJSModelData {
    @SerializedName("packageName")
    private String mPackageName;

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }
}
