/*
 * Gson-mapped data object for an audio upload, holding a uri, a url and the strings from the
 * success and fail keys. Every field is a plain string, filled only by Gson or the setters.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class FileUploadAudioData implements BaseJSModelData {
    /**
     * Two separate keys, uri for mUri and url for mURL; the names differ by one letter and must
     * not be swapped.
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
