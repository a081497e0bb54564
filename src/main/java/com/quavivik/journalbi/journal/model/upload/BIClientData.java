/*
 * Gson model for one device-profile record. On top of BICommonData it carries subscriber and
 * device ids, maker and model, language, browser and plugin details, and flags for which radios
 * and sensors exist. It also holds a latitude, a longitude and an extra-data block.
 * BIBatchUploadData.addLog rebuilds instances from stored JSON for CLIENT rows. Every value is set
 * from outside through its setter; nothing in the class gathers or checks data itself.
 */
package com.quavivik.journalbi.journal.model.upload;

import com.google.gson.annotations.SerializedName;
import com.quavivik.bisdk.api.model.BICommonData;
import com.quavivik.bisdk.api.model.BIExtraData;

public class BIClientData extends BICommonData {
    @SerializedName("a1")
    private String mIMSI;

    @SerializedName("a2")
    private String mWifiMac;

    @SerializedName("a3")
    private String mManufacturer;

    @SerializedName("a4")
    private String mModel;

    @SerializedName("a5")
    private String mLanguage;

    @SerializedName("a6")
    private boolean mIsMobileDevice;

    @SerializedName("a7")
    private String mDefaultBrowser;

    @SerializedName("a8")
    private boolean mIsJavaSupport;

    @SerializedName("a9")
    private String mFlashVersion;

    /**
     * After "a9" the keys switch to two letters, starting at "aa". A new field needs a key not
     * used anywhere in this class, because Gson rejects a class that declares the same JSON name
     * twice.
     */
    @SerializedName("aa")
    private String mModuleName;

    @SerializedName("ab")
    private String mIMEI;

    /**
     * The hardware flags and the other booleans are primitives. A record parsed from JSON without
     * the key reads as false, not as unknown.
     */
    @SerializedName("ac")
    private boolean mHaveGPS;

    @SerializedName("ad")
    private boolean mHaveBlueteeth;

    @SerializedName("ae")
    private boolean mHaveWifi;

    @SerializedName("af")
    private boolean mHaveGravity;

    /**
     * The coordinates are primitive doubles that default to 0.0. An absent location cannot be told
     * apart from a real reading at 0, 0.
     */
    @SerializedName("ag")
    private double mLatitude;

    @SerializedName("ah")
    private double mLongitude;

    @SerializedName("ai")
    private boolean mIsJailBroken;

    // extra
    @SerializedName("aj")
    private BIExtraData mExtJson;

    /**
     * ClientLog 构造函数
     */
    public BIClientData() {
        super();
    }

    public String getIMSI() {
        return mIMSI;
    }

    public void setIMSI(String imsi) {
        this.mIMSI = imsi;
    }

    public String getWifiMac() {
        return mWifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.mWifiMac = wifiMac;
    }

    public String getManufacturer() {
        return mManufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.mManufacturer = manufacturer;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String model) {
        this.mModel = model;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public void setLanguage(String language) {
        this.mLanguage = language;
    }

    /**
     * Boolean accessors drop the "Is" of the field name. For example, isMobileDevice and
     * setMobileDevice both work on mIsMobileDevice.
     */
    public boolean isMobileDevice() {
        return mIsMobileDevice;
    }

    public void setMobileDevice(boolean mobileDevice) {
        this.mIsMobileDevice = mobileDevice;
    }

    public String getDefaultBrowser() {
        return mDefaultBrowser;
    }

    public void setDefaultBrowser(String defaultBrowser) {
        this.mDefaultBrowser = defaultBrowser;
    }

    public boolean isJavaSupport() {
        return mIsJavaSupport;
    }

    public void setJavaSupport(boolean javaSupport) {
        this.mIsJavaSupport = javaSupport;
    }

    public String getFlashVersion() {
        return mFlashVersion;
    }

    public void setFlashVersion(String flashVersion) {
        this.mFlashVersion = flashVersion;
    }

    public String getModuleName() {
        return mModuleName;
    }

    public void setModuleName(String moduleName) {
        this.mModuleName = moduleName;
    }

    public String getIMEI() {
        return mIMEI;
    }

    public void setIMEI(String IMEI) {
        this.mIMEI = IMEI;
    }

    public boolean isHaveGPS() {
        return mHaveGPS;
    }

    public void setHaveGPS(boolean haveGPS) {
        this.mHaveGPS = haveGPS;
    }

    public boolean isHaveBlueteeth() {
        return mHaveBlueteeth;
    }

    public void setHaveBlueteeth(boolean haveBlueteeth) {
        this.mHaveBlueteeth = haveBlueteeth;
    }

    public boolean isHaveWifi() {
        return mHaveWifi;
    }

    public void setHaveWifi(boolean haveWifi) {
        this.mHaveWifi = haveWifi;
    }

    public boolean isHaveGravity() {
        return mHaveGravity;
    }

    public void setHaveGravity(boolean haveGravity) {
        this.mHaveGravity = haveGravity;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    public boolean isJailBroken() {
        return mIsJailBroken;
    }

    public void setJailBroken(boolean jailBroken) {
        this.mIsJailBroken = jailBroken;
    }

    public BIExtraData getExtJson() {
        return mExtJson;
    }

    public void setExtJson(BIExtraData extJson) {
        this.mExtJson = extJson;
    }
}
