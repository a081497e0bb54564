/*
 * Concrete response base whose code, message and time fields Gson fills from the status, message
 * and time keys. Time and message start as empty strings, so they stay non-null when those keys
 * are absent.
 */
package com.quavivik.ralnotor.http.model;

import com.google.gson.annotations.SerializedName;

/**
 * Http返回数据实体类,成功失败各种状态的处理
 */
public class BaseResponseData extends AbsResponseData {

    private static final long serialVersionUID = 9158665957446768147L;

    @SerializedName("time")
    private String mTime = "";
    @SerializedName("status")
    private int mCode;
    @SerializedName("message")
    private String mMessage = "";

    @Override
    public int getCode() {
        return mCode;
    }

    @Override
    public void setCode(int code) {
        mCode = code;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public void setMessage(String m) {
        mMessage = m;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String m) {
        mTime = m;
    }

    /**
     * Success means status exactly 0; a status of 200 or -1 both report false.
     */
    public boolean isSuccess() {
        return mCode == 0;
    }
}
