/*
 * Gson-mapped holder of one URL string, read from and written to the JSON key url.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class OpenURLResult implements BaseJSModelData {

    @SerializedName("url")
    private String mURL;

    public String getURL() {
        return mURL;
    }

    public void setURL(String mURL) {
        this.mURL = mURL;
    }
}
