/*
 * Gson-mapped data object for an image upload, with the same four keys as the audio variant: uri,
 * url, success and fail.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class FileUploadImageData implements BaseJSModelData {
    /**
     * The uri key fills this field, while the separate url key fills mURL through getURL and
     * setURL.
     */
    @SerializedName("uri")
    private String mUri;

    @SerializedName("url")
    private String mURL;

    @SerializedName("success")
    private String mSuccessCallback;

    @SerializedName("fail")
    private String mFailCallback;

    public String getUri() {
        return mUri;
    }

    public void setUri(String mUri) {
        this.mUri = mUri;
    }

    public String getSuccessCallback() {
        return mSuccessCallback;
    }

    public void setSuccessCallback(String mSuccessCallback) {
        this.mSuccessCallback = mSuccessCallback;
    }

    public String getFailCallback() {
        return mFailCallback;
    }

    public void setFailCallback(String mFailCallback) {
        this.mFailCallback = mFailCallback;
    }

    public String getURL() {
        return mURL;
    }

    public void setURL(String mURL) {
        this.mURL = mURL;
    }
}
