/*
 * Gson-mapped holder of one uri string, bound to the JSON key uri.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class FileTransferDownload implements BaseJSModelData {
    @SerializedName("uri")
    private String mUri;

    public String getUri() {
        return mUri;
    }

    public void setUri(String mUri) {
        this.mUri = mUri;
    }
}
