/*
 * Holds the app-wide context sent with statistics: user, app key, OS version, resolution, device,
 * version, network, carrier code, channel, time and trace number. It is a plain mutable bean with
 * no logic, and callers fill it through the setters. Each field has a Gson @SerializedName, so its
 * JSON key is the short code given there, not the Java field name. Renaming a field leaves the
 * output unchanged, but changing a key changes it. It is Serializable for Java serialization.
 */
package com.quavivik.bisdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * app 公共数据统计
 */
public class BICommonData implements Serializable {

    /**
     * 用户ID
     */
    @SerializedName("c7")
    private String mUserID;

    /**
     * App的key
     */
    @SerializedName("c0")
    private String mAppKey;

    /**
     * OS版本号
     */
    @SerializedName("c1")
    private String mOSVersion;

    /**
     * 分辨率
     */
    @SerializedName("c3")
    private String mResolution;

    /**
     * 当前时间
     */
    @SerializedName("c8")
    private String mTime;

    /**
     * 设备名，设备型号称
     */
    @SerializedName("c4")
    private String mDeviceName;

    /**
     * appVersion 的key
     */
    @SerializedName("c5")
    private String mVersion;

    /**
     * 设备ID
     */
    @SerializedName("c2")
    private String mDeviceID;

    /**
     * 运营商代码
     */
    @SerializedName("c9")
    private String mMCCMNC;

    /**
     * 渠道标识
     */
    @SerializedName("ca")
    private String mChannel;

    /**
     * 网络类型
     */
    @SerializedName("c6")
    private String mNetwork;

    /**
     * 时间戳
     */
    @SerializedName("cb")
    private long mTimestamp;

    /**
     * trace 编号
     */
    @SerializedName("cc")
    private String mTracetNo;

    /**
     * The getters and setters below only read or write their field. None of them validates or
     * trims, so a null or empty value goes straight to serialization, where Gson by default leaves
     * null fields out of the JSON.
     */
    public String getAppKey() {
        return mAppKey;
    }

    public void setAppKey(String appKey) {
        mAppKey = appKey;
    }

    public String getOSVersion() {
        return mOSVersion;
    }

    public void setOSVersion(String OSVersion) {
        mOSVersion = OSVersion;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public void setDeviceID(String deviceID) {
        mDeviceID = deviceID;
    }

    public String getResolution() {
        return mResolution;
    }

    public void setResolution(String resolution) {
        mResolution = resolution;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public String getNetwork() {
        return mNetwork;
    }

    public void setNetwork(String network) {
        mNetwork = network;
    }

    public String getUserID() {
        return mUserID;
    }

    public void setUserID(String userID) {
        mUserID = userID;
    }

    /**
     * The time here is a free-form string kept apart from the numeric timestamp below, and nothing
     * keeps the two consistent.
     */
    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getMCCMNC() {
        return mMCCMNC;
    }

    public void setMCCMNC(String MCCMNC) {
        mMCCMNC = MCCMNC;
    }

    public String getChannel() {
        return mChannel;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    /**
     * The timestamp is a primitive long, so it is 0 until set. Unlike the string fields, it is
     * always written to Gson output and never dropped as null.
     */
    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public String getTracetNo() {
        return mTracetNo;
    }

    public void setTracetNo(String tracetNo) {
        mTracetNo = tracetNo;
    }
}
