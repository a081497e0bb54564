package com.quavivik.dsp.journal.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import app.proto.DspResolution;
import app.proto.DspSize;
import app.proto.ExposedField;

/**
 * Serialized with Gson using short JSON keys; fields marked ExposedField are the ones that
 * annotation selects, while IMEI, user agent and MAC carry no such mark.
 */
@Keep
public class DSPSingleUploadData extends DSPJournalInfo {

    /**
     * The JSON key strings are the wire contract; renaming a Java field is harmless, but changing
     * a key changes the uploaded payload.
     */
    @SerializedName("bm")
    private String mIMEI;
    @SerializedName("bg")
    @ExposedField
    private String mBrand;
    @SerializedName("bh")
    @ExposedField
    private String mModel;
    @SerializedName("be")
    @ExposedField
    private String mResolution;
    @SerializedName("bf")
    @ExposedField
    private String mAppKey;
    @SerializedName("b1")
    @ExposedField
    private String mDID;
    @SerializedName("bu")
    private String mUserAgent;
    @SerializedName("bl")
    private String mMac;
    /**
     * Defaults to "and" and has no setter, so every instance reports the same platform unless Gson
     * overwrites it while deserializing.
     */
    @SerializedName("bs")
    @ExposedField
    private String mPlatform = "and";

    /**
     * Constructor of {@link DSPSingleUploadData}
     */
    public DSPSingleUploadData() {

    }

    /**
     * Constructor of {@link DSPSingleUploadData}
     *
     * @param journalInfo {@link DSPJournalInfo}
     */
    public DSPSingleUploadData(DSPJournalInfo journalInfo) {
        // A null journalInfo leaves every inherited field at its default rather than throwing.
        if (journalInfo != null) {
            // Copies each inherited field by hand, so a field added to DSPJournalInfo is not
            // carried over unless it is added to this chain.
            this.setHJId(journalInfo.getHJId())
                    .setChannel(journalInfo.getChannel())
                    .setCarrier(journalInfo.getCarrier())
                    .setActivity(journalInfo.getActivity())
                    .setAType(journalInfo.getAType())
                    .setEID(journalInfo.getEID())
                    .setBIADInfoList(journalInfo.getBIADInfoList())
                    .setSID(journalInfo.getSID())
                    .setDateTime(journalInfo.getDateTime())
                    .setEXTJsonData(journalInfo.getEXTJsonData())
                    .setIsDefault(journalInfo.getIsDefault())
                    .setLatitude(journalInfo.getLatitude())
                    .setLongitude(journalInfo.getLongitude())
                    .setNetwork(journalInfo.getNetwork())
                    .setOSVersion(journalInfo.getOSVersion())
                    .setReqId(journalInfo.getReqId())
                    .setSize(new DspSize(journalInfo.getSize()))
                    .setTimeStamp(journalInfo.getTimeStamp())
                    .setSDKVersion(journalInfo.getSDKVersion())
                    .setVersion(journalInfo.getVersion());
        }
    }

    /**
     * Get 'app key' value.
     *
     * @return 'app key' value. {@link DSPSingleUploadData#setAppKey(java.lang.String)}
     */
    public String getAppKey() {
        return mAppKey;
    }

    /**
     * Get 'brand' value.
     *
     * @return 'brand' value. {@link DSPSingleUploadData#setBrand(java.lang.String)}
     */
    public String getBrand() {
        return mBrand;
    }

    /**
     * Get 'DID' value.
     *
     * @return 'DID' value. {@link DSPSingleUploadData#setDID(java.lang.String)}
     */
    public String getDID() {
        return mDID;
    }

    /**
     * Get 'IMEI' value.
     *
     * @return 'IMEI' value. {@link DSPSingleUploadData#setIMEI(java.lang.String)}
     */
    public String getIMEI() {
        return mIMEI;
    }

    /**
     * Get 'MAC' value.
     *
     * @return 'MAC' value. {@link DSPSingleUploadData#setMac(java.lang.String)}
     */
    public String getMac() {
        return mMac;
    }

    /**
     * Get 'model' value.
     *
     * @return 'model' value. {@link DSPSingleUploadData#setModel(java.lang.String)}
     */
    public String getModel() {
        return mModel;
    }

    /**
     * Get 'platform' value.
     *
     * @return 'platform' value.
     */
    public String getPlatform() {
        return mPlatform;
    }

    /**
     * Get 'resolution' value.
     *
     * @return 'resolution' value. {@link DSPSingleUploadData#setResolution(DspResolution)}
     */
    public String getResolution() {
        return mResolution;
    }

    /**
     * Get 'user agent' value.
     *
     * @return 'user agent' value {@link DSPSingleUploadData#setUserAgent(java.lang.String)}
     */
    public String getUserAgent() {
        return mUserAgent;
    }

    /**
     * Set 'app key' value.
     *
     * @param mAppKey 'app key' value.
     * @return {@link DSPSingleUploadData} self.
     */
    public DSPSingleUploadData setAppKey(String mAppKey) {
        this.mAppKey = mAppKey;
        return this;
    }

    /**
     * Set 'brand' value.
     *
     * @param mBrand 'brand' value.
     * @return {@link DSPSingleUploadData} self.
     */
    public DSPSingleUploadData setBrand(String mBrand) {
        this.mBrand = mBrand;
        return this;
    }

    /**
     * Set 'DID' value.
     *
     * @param mDID 'DID' value.
     * @return {@link DSPSingleUploadData} self.
     */
    public DSPSingleUploadData setDID(String mDID) {
        this.mDID = mDID;
        return this;
    }

    /**
     * Set 'IMEI' value.
     *
     * @param mIMEI 'IMEI' value.
     * @return {@link DSPSingleUploadData} self.
     */
    public DSPSingleUploadData setIMEI(String mIMEI) {
        this.mIMEI = mIMEI;
        return this;
    }

    /**
     * Set 'MAC' value.
     *
     * @param mMac 'MAC' value.
     * @return {@link DSPSingleUploadData} self.
     */
    public DSPSingleUploadData setMac(String mMac) {
        this.mMac = mMac;
        return this;
    }

    /**
     * Set value 'model' value.
     *
     * @param mModel 'model' value.
     * @return {@link DSPSingleUploadData} self.
     */
    public DSPSingleUploadData setModel(String mModel) {
        this.mModel = mModel;
        return this;
    }

    /**
     * Set 'resolution' value.
     *
     * @param resolution 'resolution' value.
     * @return {@link DSPSingleUploadData} self.
     */
    public DSPSingleUploadData setResolution(DspResolution resolution) {
        // A null resolution keeps the previous value instead of clearing it, so this setter cannot
        // reset the field to null.
        if (resolution != null) {
            // Stores the text form of the resolution object, so the uploaded value is whatever
            // DspResolution.toString produces.
            this.mResolution = resolution.toString();
        }
        return this;
    }

    /**
     * Set 'user agent' value.
     *
     * @param mUserAgent 'user agent' value.
     * @return {@link DSPSingleUploadData} self.
     */
    public DSPSingleUploadData setUserAgent(String mUserAgent) {
        this.mUserAgent = mUserAgent;
        return this;
    }

}
