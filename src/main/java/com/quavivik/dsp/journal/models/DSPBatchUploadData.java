/*
 * Builds the JSON body of one batch upload. Device and app fields appear once under short
 * serialized keys, and the captured DSPJournalInfo records go in the "log" array. Every setter
 * returns this, so a batch can be filled in a single chain, and mPlatform starts as "and" unless
 * it is replaced.
 */
package com.quavivik.dsp.journal.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.quavivik.basejournal.models.BaseJournalData;

import java.util.ArrayList;
import java.util.List;

import app.proto.Required;
import app.proto.DspResolution;

@Keep
public class DSPBatchUploadData implements BaseJournalData {

    @Required
    @SerializedName("bf")
    private String mAppKey;

    @SerializedName("f7")
    private String mSDKVersion;

    /**
     * 手机品牌
     */
    @Required
    @SerializedName("bg")
    private String mBrand;

    /**
     * 设备唯一标识
     */
    @Required
    @SerializedName("b1")
    private String mDID;

    /**
     * IMEI码
     */
    @SerializedName("bm")
    private String mIMEI;

    /**
     * 手机mac地址
     */
    @SerializedName("bl")
    private String mMac;

    @Required
    @SerializedName("bh")
    private String mModel;

    @Required
    @SerializedName("bs")
    private String mPlatform = "and";

    @Required
    @SerializedName("be")
    private String mResolution;

    @SerializedName("bu")
    private String mUserAgent;

    /**
     * Starts as an empty list; neither setLogs nor addLog in this class ever sets it to null.
     */
    @SerializedName("log")
    private List<DSPJournalInfo> mLogs = new ArrayList<DSPJournalInfo>();

    public String getAppKey() {
        return mAppKey;
    }

    public String getBrand() {
        return mBrand;
    }

    public String getDID() {
        return mDID;
    }

    public String getIMEI() {
        return mIMEI;
    }

    public String getMac() {
        return mMac;
    }

    public String getModel() {
        return mModel;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public String getResolution() {
        return mResolution;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public String getSDKVersion() {
        return mSDKVersion;
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter the batch.
     */
    public List<DSPJournalInfo> getLogs() {
        return mLogs;
    }

    public DSPBatchUploadData setAppKey(String appKey) {
        mAppKey = appKey;
        return this;
    }

    public DSPBatchUploadData setSDKVersion(String version) {
        mSDKVersion = version;
        return this;
    }

    public DSPBatchUploadData setBrand(String brand) {
        mBrand = brand;
        return this;
    }

    public DSPBatchUploadData setDID(String did) {
        mDID = did;
        return this;
    }

    public DSPBatchUploadData setIMEI(String imei) {
        mIMEI = imei;
        return this;
    }

    public DSPBatchUploadData setMac(String mac) {
        mMac = mac;
        return this;
    }

    public DSPBatchUploadData setModel(String model) {
        mModel = model;
        return this;
    }

    public DSPBatchUploadData setPlatform(String platform) {
        mPlatform = platform;
        return this;
    }

    /**
     * A null argument leaves the earlier resolution in place; otherwise the field keeps
     * r.toString() rather than the object.
     */
    public DSPBatchUploadData setResolution(DspResolution r) {
        if (r != null) {
            mResolution = r.toString();
        }
        return this;
    }

    public DSPBatchUploadData setUserAgent(String userAgent) {
        mUserAgent = userAgent;
        return this;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later addLog calls append to that same list
     * and the caller's own changes show up in the upload; null is ignored.
     */
    public DSPBatchUploadData setLogs(List<DSPJournalInfo> logs) {
        if (logs != null) {
            mLogs = logs;
        }
        return this;
    }

    /**
     * Null entries are skipped, so addLog never inserts a null log.
     */
    public DSPBatchUploadData addLog(DSPJournalInfo log) {
        if (log != null) {
            if (mLogs == null) {
                mLogs = new ArrayList<DSPJournalInfo>();
            }
            mLogs.add(log);
        }
        return this;
    }

}
