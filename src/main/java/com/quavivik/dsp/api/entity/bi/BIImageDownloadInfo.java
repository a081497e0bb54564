/*
 * Holds the result of one image download as three JSON-mapped values: a success flag under
 * "success", and size and time kept as strings under "size" and "time". The constructor sets all
 * three, and each setter replaces one of them.
 */
package com.quavivik.dsp.api.entity.bi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BIImageDownloadInfo implements Serializable {

    @SerializedName("success")
    boolean mResult;

    @SerializedName("size")
    String mSize;

    @SerializedName("time")
    String mTime;

    public BIImageDownloadInfo(boolean result, String size, String time) {
        mResult = result;
        mSize = size;
        mTime = time;
    }

    public boolean isResult() {
        return mResult;
    }

    public void setResult(boolean result) {
        mResult = result;
    }

    public String getSize() {
        return mSize;
    }

    public void setSize(String size) {
        mSize = size;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }
}
