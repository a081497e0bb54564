/*
 * Gson model of device, app, network and location details, each a private field bound to a short
 * JSON key and exposed by a plain getter and setter with no checks or conversion. AppDeviceInfo
 * extends it, so serializing that subclass writes these keys next to its own.
 */
package app.proto;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo3 {
    @SerializedName("b1")
    private String mDID;

    @SerializedName("bf")
    private String mAppKey;

    @SerializedName("bq")
    private String mChannel;

    /**
     * A long whose unit is not fixed here; it holds whatever the caller sets, and 0 if never set.
     */
    @SerializedName("bt")
    private long mTimestamp;

    @SerializedName("bh")
    private String mModel;

    @SerializedName("bg")
    private String mBrand;

    @SerializedName("bn")
    private String mVersion;

    @SerializedName("bw")
    private String mSize;

    @SerializedName("bs")
    private String mPlatform;

    @SerializedName("br")
    private String mOS;

    @SerializedName("bm")
    private String mIMEI;

    /**
     * Primitive doubles default to 0.0, so an unset position reads as 0.0, 0.0, which is also a
     * valid coordinate; nothing here records whether a position was ever set.
     */
    @SerializedName("bo")
    private double mLongitude;

    @SerializedName("bp")
    private double mLatitude;

    @SerializedName("bi")
    private String mNetwork;

    /**
     * Held as a long, unlike the String under "b1", so a JSON value with a fraction or beyond the
     * long range makes Gson fail the whole parse.
     */
    @SerializedName("b4")
    private long mHJID;

    @SerializedName("be")
    private String mResolution;

    /**
     * An int that reads 0 when "mt" is absent or the setter was never called.
     */
    @SerializedName("mt")
    private int mPicVersion;

    public int getPicVersion() {
        return mPicVersion;
    }

    public void setPicVersion(int mPicVersion) {
        this.mPicVersion = mPicVersion;
    }

    public String getDID() {
        return mDID;
    }

    public void setDID(String mDID) {
        this.mDID = mDID;
    }

    public long getHJID() {
        return mHJID;
    }

    public void setHJID(long mHJID) {
        this.mHJID = mHJID;
    }

    public String getResolution() {
        return mResolution;
    }

    public void setResolution(String mResolution) {
        this.mResolution = mResolution;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public void setAppKey(String mAppKey) {
        this.mAppKey = mAppKey;
    }

    public String getBrand() {
        return mBrand;
    }

    public void setBrand(String mBrand) {
        this.mBrand = mBrand;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String mModel) {
        this.mModel = mModel;
    }

    public String getNetwork() {
        return mNetwork;
    }

    public void setNetwork(String mNetwork) {
        this.mNetwork = mNetwork;
    }

    public String getIMEI() {
        return mIMEI;
    }

    public void setIMEI(String mIMEI) {
        this.mIMEI = mIMEI;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public String getChannel() {
        return mChannel;
    }

    public void setChannel(String mChannel) {
        this.mChannel = mChannel;
    }

    public String getOS() {
        return mOS;
    }

    public void setOS(String mOS) {
        this.mOS = mOS;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public void setPlatform(String mPlatform) {
        this.mPlatform = mPlatform;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public String getSize() {
        return mSize;
    }

    public void setSize(String mSize) {
        this.mSize = mSize;
    }
}
