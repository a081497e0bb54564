/*
 * Gson model of the log-upload settings sent back by the server, layered on top of whatever
 * BIResponse already carries. Each setting is a plain int read from a short JSON key. A key absent
 * from the response therefore leaves its field at 0, so callers have to treat 0 as "not set". The
 * "ext" block stays a raw Object, whose runtime type is whatever Gson built from that JSON.
 */
package com.quavivik.journalbi.journal.model;

import com.google.gson.annotations.SerializedName;

import app.proto.BIResponse;
import app.proto.JsonUtils2;

/**
 * 服务端返回的日志上传配置
 */
public class BILogConfigResponseData extends BIResponse {
    /**
     * 间隔时间
     */
    @SerializedName("interval")
    private int mInterval;

    /**
     * No meaning is documented for this flag. It is read from "killme" as an int and, like the
     * other settings, is 0 when the key is absent.
     */
    @SerializedName("killme")
    private int mKillMe;

    /**
     * 是否只在 Wi-Fi 网络下传输原始日志
     */
    @SerializedName("onlywifi")
    private int mOnlyWifi;

    /**
     * session时长
     */
    @SerializedName("session")
    private int mSession;

    /**
     * 日志排序方式
     */
    @SerializedName("sort")
    private int mSort;

    /**
     * 断点续传间隔时间
     */
    @SerializedName("resumelog")
    private int mResumeLog;

    /**
     * 额外配置内容
     */
    @SerializedName("ext")
    private Object mExtraData;

    public int getInterval() {
        return mInterval;
    }

    public void setInterval(int interval) {
        this.mInterval = interval;
    }

    public int getKillMe() {
        return mKillMe;
    }

    public void setKillMe(int killMe) {
        this.mKillMe = killMe;
    }

    public int getOnlyWifi() {
        return mOnlyWifi;
    }

    public void setOnlyWifi(int onlyWifi) {
        this.mOnlyWifi = onlyWifi;
    }

    public int getSession() {
        return mSession;
    }

    public void setSession(int session) {
        this.mSession = session;
    }

    public int getSort() {
        return mSort;
    }

    public void setSort(int sort) {
        this.mSort = sort;
    }

    public int getResumeLog() {
        return mResumeLog;
    }

    public void setResumeLog(int resumeLog) {
        this.mResumeLog = resumeLog;
    }

    public Object getExtraData() {
        return mExtraData;
    }

    public void setExtraData(Object extraData) {
        this.mExtraData = extraData;
    }

    @Override
    public String toString() {
        // Delegates to JsonUtils2.toJson, so printing or logging this object shows its JSON form
        // rather than Object's default class-and-hash text.
        return JsonUtils2.toJson(this);
    }
}
