/*
 * Gson model holding one string from the JSON key "title", null if the key is absent.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class NavigatorTitle implements BaseJSModelData {
    @SerializedName("title")
    private String mTitle;

    public String getTitle() {
        return mTitle;
    }
}
