/*
 * Gson-mapped description of a file upload, holding host, path, headers, a file path and the
 * strings under the success, failure and complete keys. Only the headers map has an initializer,
 * so a new instance has empty headers and null for every string field. Unlike NetworkRequestData
 * it carries no method, params or body.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

import java.util.HashMap;

public class NetworkUploadData implements BaseJSModelData {

    // 请求服务的地址
    @SerializedName("host")
    private String mHost;

    // 请求接口名称
    @SerializedName("path")
    private String mPath;

    // 请求头信息
    @SerializedName("headers")
    private HashMap<String, String> mHeaders = new HashMap<>();

    // 请求成功回调
    @SerializedName("success")
    private String mSuccessCallback;

    // 请求失败回调
    @SerializedName("failure")
    private String mFailCallback;

    // 请求结束回调
    @SerializedName("complete")
    private String mCompleteCallback;

    // 上传文件路径
    @SerializedName("file")
    private String mFilePath;

    public String getHost() {
        return mHost;
    }

    public void setHost(String mHost) {
        this.mHost = mHost;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    /**
     * Returns the live headers map, which is empty on a new instance and is never filled by this
     * class.
     */
    public HashMap<String, String> getHeaders() {
        return mHeaders;
    }

    public void setHeaders(HashMap<String, String> mHeaders) {
        this.mHeaders = mHeaders;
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

    public String getCompleteCallback() {
        return mCompleteCallback;
    }

    public void setCompleteCallback(String mCompleteCallback) {
        this.mCompleteCallback = mCompleteCallback;
    }

    /**
     * The path comes from the JSON key file and is returned as is, with no check that the file
     * exists.
     */
    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }
}
