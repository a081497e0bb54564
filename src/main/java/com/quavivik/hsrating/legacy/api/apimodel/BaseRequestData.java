/*
 * Base response model that Gson fills with a trace id, start and end timestamps, a status code and
 * a message. It implements the AbsRequestData code and message accessors over the "status" and
 * "message" keys.
 */
package com.quavivik.hsrating.legacy.api.apimodel;

import com.google.gson.annotations.SerializedName;
import com.quavivik.hsinterface.http.AbsRequestData;

import app.proto.ResultCallback3;

public class BaseRequestData extends AbsRequestData {

    private static final long serialVersionUID = 9158665957446768147L;

    /**
     * The string fields start empty, so a response that omits them gives "" rather than null.
     */
    @SerializedName("traceid")
    private String mTraceId = "";

    @SerializedName("startTimestamp")
    private String mStartTimeStamp = "";

    @SerializedName("endTimestamp")
    private String mEndTimeStamp = "";

    /**
     * The status starts as ResultCallback3.CODE_FAILED and keeps that value when the JSON has no
     * "status" key.
     */
    @SerializedName("status")
    private int mCode = ResultCallback3.CODE_FAILED;

    @SerializedName("message")
    private String mMessage = "";

    public String getTraceId() {
        return mTraceId;
    }

    public void setTraceId(String traceId) {
        this.mTraceId = traceId;
    }

    public String getStartTimeStamp() {
        return mStartTimeStamp;
    }

    public void setStartTimeStamp(String startTimeStamp) {
        this.mStartTimeStamp = startTimeStamp;
    }

    public String getEndTimeStamp() {
        return mEndTimeStamp;
    }

    public void setEndTimeStamp(String endTimeStamp) {
        this.mEndTimeStamp = endTimeStamp;
    }

    @Override
    public int getCode() {
        return mCode;
    }

    @Override
    public void setCode(int code) {
        this.mCode = code;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }
}
