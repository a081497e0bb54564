/*
 * Gson model of a JS call's JSON with "title" and "message" strings, read-only after parsing; an
 * absent key leaves its field null.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class UIAlert implements BaseJSModelData {
    @SerializedName("title")
    private String mTitle;

    @SerializedName("message")
    private String mMessage;

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }
}
