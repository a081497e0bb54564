/*
 * Describes one DSP journal event and how it is put together. Builder fills a fresh record from
 * the context and global config when it is constructed. The with* calls then set event fields
 * either on the record or on one pending BIADInfo, and build attaches that pending entry only if
 * no list was supplied. The record maps to JSON through short @SerializedName keys, nests per-ad
 * data as BIADInfo entries under "g0", and can carry free-form extras in an ExtJsonData under
 * "f4". DSPJournalException is an unchecked exception with the four usual constructors.
 */
package com.quavivik.dsp.journal.models;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.quavivik.basejournal.models.BaseJournalData;
import com.quavivik.basejournal.models.ExtJsonData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.proto.Required;
import app.proto.DeviceInfo2;
import app.proto.AppConfig4;
import app.proto.DspSize;
import app.proto.AdUtils;

@Keep
public class DSPJournalInfo implements BaseJournalData {

    @SerializedName("b2")
    @Required
    private long mSID;

    @SerializedName("b3")
    @Required
    private String mReqId;

    @SerializedName("b4")
    private long mHJId;

    @SerializedName("d3")
    @Required
    private boolean mIsDefault;

    @SerializedName("d4")
    @Required
    private int mAType;

    @SerializedName("f1")
    @Required
    private String mEID;

    @SerializedName("f2")
    @Required
    private String mSize;

    /**
     * Starts empty so that build can tell whether withBiadInfoList supplied entries.
     * setBIADInfoList can replace it with any list, including null.
     */
    @SerializedName("g0")
    private List<BIADInfo> mBIADInfoList = new ArrayList<BIADInfo>();

    @SerializedName("f0")
    private String mActivity;  // 传Activity的ClassName

    @SerializedName("bi")
    @Required
    private String mNetwork;

    // SDK的版本号
    @SerializedName("f7")
    private String mSDKVersion;

    @SerializedName("bp")
    private String mLatitude;

    @SerializedName("bo")
    private String mLongitude;

    @SerializedName("bj")
    private String mCarrier;

    @SerializedName("bn")
    @Required
    private String mVersion;

    @SerializedName("bq")
    @Required
    private String mChannel;

    @SerializedName("br")
    @Required
    private String mOSVersion;

    /**
     * The Builder sets this together with mDateTime, but from a separate call: this value comes
     * from AdUtils.currentTime, while mDateTime is Calendar's current millis formatted by
     * AdUtils.formatTime.
     */
    @SerializedName("bt")
    @Required
    private long mTimeStamp;

    @SerializedName("bv")
    @Required
    private String mDateTime;

    @SerializedName("f4")
    private ExtJsonData mEXTJsonData;

    /**
     * The constructor is protected, so code outside this package and its subclasses gets a record
     * only through Builder.
     */
    protected DSPJournalInfo() {

    }

    /**
     * Each Builder owns exactly one record and one pending BIADInfo, and build returns that same
     * record every time. Reusing a Builder after build therefore keeps changing the record already
     * returned.
     */
    public static class Builder {

        private DSPJournalInfo info = new DSPJournalInfo();
        private DSPJournalInfo.BIADInfo biadInfo = new DSPJournalInfo.BIADInfo();

        /**
         * Builder
         *
         * @param ctx
         * @param sid
         * @param reqId
         * @param isDefault
         * @param aType
         */
        public Builder(Context ctx, long sid, String reqId, boolean isDefault, int aType) {

            // Only an Activity context yields a class name; any other context leaves mActivity
            // null.
            if (ctx instanceof Activity) {
                info.setActivity(ctx.getClass().getName());
            }

            info.setSID(sid) // mSID
                    .setReqId(reqId) // mReqId
                    .setIsDefault(isDefault) // mIsDefault
                    .setAType(aType);

            // Latitude and longitude are set only when a location is available, each as
            // Double.toString output (for example, 31.25 becomes "31.25"). Otherwise both stay
            // null.
            Location loc = DeviceInfo2.getLocation(ctx);

            if (loc != null) {
                info.setLongitude(Double.toString(loc.getLongitude()));
                info.setLatitude(Double.toString(loc.getLatitude()));
            }

            // Device and config values are captured once, when the Builder is created, not at
            // build time. getName is called directly on the result of getNetwork, so that call
            // must return non-null here.
            info.setTimeStamp(AdUtils.currentTime()) // mTimeStamp
                    .setDateTime(AdUtils.formatTime(Calendar.getInstance().getTimeInMillis())) // mDateTime
                    .setHJId(AppConfig4.getHjId()) // mHJId
                    .setChannel(AppConfig4.getChannel()) // mChannel
                    .setNetwork(DeviceInfo2.getNetwork(ctx).getName()) // mNetwork
                    .setCarrier(DeviceInfo2.getMccmnc(ctx)) // mCarrier
                    .setVersion(DeviceInfo2.getAppVersion(ctx)) // mVersion
                    .setSDKVersion(DeviceInfo2.getSdkVersion()) // mSDKVersion
                    .setOSVersion(DeviceInfo2.getOsVersion()); // mOSVersion
        }

        /**
         * BIADInfo列表
         *
         * @param lstBIADInfo
         * @return
         */
        public Builder withBiadInfoList(List<BIADInfo> lstBIADInfo) {
            // Passing a non-empty list makes build skip the pending BIADInfo, so every withCaid,
            // withCost or similar call on this Builder is dropped. Passing null makes build throw
            // NullPointerException at its size check.
            info.setBIADInfoList(lstBIADInfo);
            return this;
        }

        /**
         * 尺寸
         *
         * @param size
         * @return
         */
        public Builder withSize(DspSize size) {
            info.setSize(size);
            return this;
        }

        /**
         * EventID
         *
         * @param eid
         * @return
         */
        public Builder withEid(String eid) {
            info.setEID(eid);
            return this;
        }

        /**
         * This method and the following with* methods up to withClickSign write into the pending
         * BIADInfo, not into the record; their values reach the record only through build.
         */
        public Builder withCaid(long caid) {
            biadInfo.setCAID(caid);
            return this;
        }

        public Builder withStid(long stid) {
            biadInfo.setSTID(stid);
            return this;
        }

        public Builder withCid(long cid) {
            biadInfo.setCID(cid);
            return this;
        }

        public Builder withCost(String cost) {
            biadInfo.setCost(cost);
            return this;
        }

        public Builder withResourceId(long resoId) {
            biadInfo.setResourceId(resoId);
            return this;
        }

        public Builder withContentType(String cType) {
            biadInfo.setContentType(cType);
            return this;
        }

        public Builder withStrategyType(int sType) {
            biadInfo.setStrategyType(sType);
            return this;
        }

        public Builder withOrder(int order) {
            biadInfo.setOrder(order);
            return this;
        }

        public Builder withTemplateId(long templateId) {
            biadInfo.setTemplateId(templateId);
            return this;
        }

        public Builder withContentId(long contentId) {
            biadInfo.setContentId(contentId);
            return this;
        }

        public Builder withTargetUrl(String targetUrl) {
            biadInfo.setTargetUrl(targetUrl);
            return this;
        }

        public Builder withClickSign(String sign) {
            biadInfo.setClickSign(sign);
            return this;
        }

        /**
         * 外部扩展数据
         *
         * @param json
         * @return
         */
        public Builder withExtJsonData(ExtJsonData json) {
            // Replaces any ExtJsonData set earlier, including extras already added through
            // withExtra.
            info.setEXTJsonData(json);
            return this;
        }

        /**
         * Extra
         *
         * @param key
         * @param value
         * @return
         */
        public Builder withExtra(String key, Object value) {
            // Creates the ExtJsonData lazily on first use. If one was supplied through
            // withExtJsonData, the pair is put into that caller's object.
            ExtJsonData extData = info.getEXTJsonData();
            if (extData == null) {
                extData = new ExtJsonData();
                info.setEXTJsonData(extData);
            }
            extData.put(key, value);
            return this;
        }

        /**
         * Build
         *
         * @return
         */
        public DSPJournalInfo build() {
            // With no list supplied, mBIADInfoList is still the initial empty list, so it is
            // replaced by a new one-element list holding the pending BIADInfo. With a two-entry
            // list from withBiadInfoList, size is 2 and the pending entry is ignored. The pending
            // entry is added by reference, so with* calls made after build still change it.
            if (info.getBIADInfoList().size() == 0) {
                ArrayList<BIADInfo> lstBIADInfo = new ArrayList<BIADInfo>();
                lstBIADInfo.add(biadInfo);
                info.setBIADInfoList(lstBIADInfo);
            }
            return info;
        }
    }

    public long getSID() {
        return mSID;
    }

    public String getReqId() {
        return mReqId;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public long getHJId() {
        return mHJId;
    }

    public boolean getIsDefault() {
        return mIsDefault;
    }

    public int getAType() {
        return mAType;
    }

    public String getEID() {
        return mEID;
    }

    public String getSize() {
        return mSize;
    }

    public String getActivity() {
        return mActivity;
    }

    public String getNetwork() {
        return mNetwork;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public String getCarrier() {
        return mCarrier;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getChannel() {
        return mChannel;
    }

    public String getOSVersion() {
        return mOSVersion;
    }

    public String getDateTime() {
        return mDateTime;
    }

    public String getSDKVersion() {
        return mSDKVersion;
    }

    public ExtJsonData getEXTJsonData() {
        return mEXTJsonData;
    }

    /**
     * Returns the live list, so adding to it changes what the record serializes.
     */
    public List<BIADInfo> getBIADInfoList() {
        return mBIADInfoList;
    }


    /**
     * 设置 BIADInfo列表, DSPBatchUploadData转Json的时候，BIADInfoList 作为 log 的一部分，直接取了mBIADInfoList的内容
     *
     * @param lstBIADInfo
     * @return
     */
    public DSPJournalInfo setBIADInfoList(List<BIADInfo> lstBIADInfo) {
        mBIADInfoList = lstBIADInfo;
        return this;
    }

    public DSPJournalInfo setSID(long sid) {
        mSID = sid;
        return this;
    }

    public DSPJournalInfo setReqId(String reqId) {
        mReqId = reqId;
        return this;
    }

    public DSPJournalInfo setTimeStamp(long timestamp) {
        mTimeStamp = timestamp;
        return this;
    }

    public DSPJournalInfo setHJId(long hjId) {
        mHJId = hjId;
        return this;
    }

    public DSPJournalInfo setIsDefault(boolean isDefault) {
        mIsDefault = isDefault;
        return this;
    }

    public DSPJournalInfo setAType(int atype) {
        mAType = atype;
        return this;
    }

    public DSPJournalInfo setEID(String eid) {
        mEID = eid;
        return this;
    }

    /**
     * A null size becomes an empty string rather than null, so after this call mSize always holds
     * a string.
     */
    public DSPJournalInfo setSize(DspSize size) {
        mSize = size != null ? size.toString() : "";
        return this;
    }

    public DSPJournalInfo setActivity(String activity) {
        mActivity = activity;
        return this;
    }

    public DSPJournalInfo setNetwork(String network) {
        mNetwork = network;
        return this;
    }

    public DSPJournalInfo setLatitude(String latitude) {
        mLatitude = latitude;
        return this;
    }

    public DSPJournalInfo setLongitude(String longitude) {
        mLongitude = longitude;
        return this;
    }

    public DSPJournalInfo setCarrier(String carrier) {
        mCarrier = carrier;
        return this;
    }

    public DSPJournalInfo setVersion(String version) {
        mVersion = version;
        return this;
    }

    public DSPJournalInfo setChannel(String channel) {
        mChannel = channel;
        return this;
    }

    public DSPJournalInfo setOSVersion(String osVersion) {
        mOSVersion = osVersion;
        return this;
    }

    public DSPJournalInfo setSDKVersion(String version) {
        mSDKVersion = version;
        return this;
    }

    public DSPJournalInfo setDateTime(String dateTime) {
        mDateTime = dateTime;
        return this;
    }

    public DSPJournalInfo setEXTJsonData(ExtJsonData json) {
        mEXTJsonData = json;
        return this;
    }


    /**
     * Describes one ad within the "g0" list. Numeric fields that are never set stay 0, and string
     * fields stay null.
     */
    public static class BIADInfo implements Serializable {

        @SerializedName("d0")
        private long mCAID;

        @SerializedName("d1")
        private long mSTID;

        @SerializedName("d2")
        private long mCID;

        @SerializedName("dq")
        private String mCost;

        @SerializedName("g1")
        private String mContentType;

        @SerializedName("g2")
        private long mContentId;

        @SerializedName("g3")
        private int mOrder;

        @SerializedName("g4")
        private long mTemplateId;

        @SerializedName("d10")
        private long mResourceId;

        @SerializedName("dz")
        private int mStrategyType;

        @SerializedName("dh")
        private String mTargetUrl;

        @SerializedName("sign")
        private String mClickSign;

        public String getTargetUrl() {
            return mTargetUrl;
        }

        public String getClickSign() {
            return mClickSign;
        }

        public void setTargetUrl(String targetUrl) {
            mTargetUrl = targetUrl;
        }

        public void setClickSign(String clickSign) {
            mClickSign = clickSign;
        }

        public void setCAID(long caid) {
            mCAID = caid;
        }

        public void setSTID(long stid) {
            mSTID = stid;
        }

        public void setCID(long cid) {
            mCID = cid;
        }

        public long getCAID() {
            return mCAID;
        }

        public long getSTID() {
            return mSTID;
        }

        public long getCID() {
            return mCID;
        }

        public String getCost() {
            return mCost;
        }

        public void setCost(String cost) {
            mCost = cost;
        }

        public String getContentType() {
            return mContentType;
        }

        public void setContentType(String contentType) {
            mContentType = contentType;
        }

        public long getContentId() {
            return mContentId;
        }

        public void setContentId(long contentId) {
            mContentId = contentId;
        }

        public int getOrder() {
            return mOrder;
        }

        public void setOrder(int order) {
            mOrder = order;
        }

        public long getTemplateId() {
            return mTemplateId;
        }

        public void setTemplateId(long templateId) {
            mTemplateId = templateId;
        }

        public long getResourceId() {
            return mResourceId;
        }

        public void setResourceId(long resourceId) {
            mResourceId = resourceId;
        }

        public int getStrategyType() {
            return mStrategyType;
        }

        public void setStrategyType(int strategyType) {
            mStrategyType = strategyType;
        }
    }

    /**
     * This exception is unchecked, so callers are not forced to catch it. Each constructor passes
     * its arguments unchanged to RuntimeException.
     */
    public static class DSPJournalException extends RuntimeException {

        public DSPJournalException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public DSPJournalException(String detailMessage) {
            super(detailMessage);
        }

        public DSPJournalException(Throwable throwable) {
            super(throwable);
        }

        public DSPJournalException() {
            super();
        }
    }
}
