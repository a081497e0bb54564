/*
 * Gson model of a JS call's JSON: "current" fills one URL string and "urls" a list of them, and
 * either is null when its key is absent.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

import java.util.ArrayList;

public class FilePreviewImageData implements BaseJSModelData {
    @SerializedName("current")
    private String mCurrentUrl;

    @SerializedName("urls")
    private ArrayList<String> mUrls;

    public String getCurrentUrl() {
        return mCurrentUrl;
    }

    public ArrayList<String> getUrls() {
        return mUrls;
    }
}
