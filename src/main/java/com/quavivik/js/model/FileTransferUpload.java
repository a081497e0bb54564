/*
 * Gson-mapped data object holding a uri string and a MIME type string, both left null when their
 * keys are missing.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class FileTransferUpload implements BaseJSModelData {
    @SerializedName("uri")
    private String mUri;

    /**
     * The key is mimeType in this exact case.
     */
    @SerializedName("mimeType")
    private String mMimeType;

    public String getUri() {
        return mUri;
    }

    public void setUri(String mUri) {
        this.mUri = mUri;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mMimeType) {
        this.mMimeType = mMimeType;
    }
}
