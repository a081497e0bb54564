/*
 * Gson-mapped data object for a download, holding a URL, a file name and the strings under the
 * success and fail keys. The values are stored exactly as they arrive, with no checks on format or
 * emptiness.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class FileDownloadData implements BaseJSModelData {

    @SerializedName("url")
    private String mUrl;

    /**
     * The JSON key is fileName in camel case, and Gson matches it case-sensitively.
     */
    @SerializedName("fileName")
    private String mFileName;

    @SerializedName("success")
    private String mSuccessCallback;

    @SerializedName("fail")
    private String mFailCallback;

    /**
     * Returned as stored; the URL is not validated or normalized here.
     */
    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String mFileName) {
        this.mFileName = mFileName;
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
}
