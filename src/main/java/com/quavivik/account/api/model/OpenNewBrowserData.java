package com.quavivik.account.api.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

/**
 * The page a login page asks to open in a new browser window.
 */
public class OpenNewBrowserData implements BaseJSModelData {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
