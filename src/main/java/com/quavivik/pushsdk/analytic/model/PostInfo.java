/*
 * Holds one immutable analytics event record together with the device and app details sent with
 * it. Callers create a PostInfo.Builder with the per-event values (event id, user id, activity,
 * event JSON, time string and timestamp). They then call setDefault to fill the device and app
 * fields from AndroidUtils and DeviceUtils, override single fields through the chained setters if
 * needed, and call build. The private constructor copies every Builder field except the Context,
 * so a built PostInfo never changes. PostInfoConvertor reads the getters to produce the JSON keys
 * c0 to cb and a1 to a6.
 */
package com.quavivik.pushsdk.analytic.model;

import android.content.Context;

import com.quavivik.common.util.DeviceUtils;
import com.quavivik.pushsdk.utils.AndroidUtils;

public class PostInfo {

    /**
     * Only Builder.build reaches this constructor, and the Builder's Context is not copied, so a
     * PostInfo holds no reference to it.
     */
    private PostInfo(Builder builder) {
        appkey = builder.appkey;
        osVersion = builder.osVersion;
        deviceId = builder.deviceId;
        resolution = builder.resolution;
        deviceName = builder.deviceName;
        appVersion = builder.appVersion;
        network = builder.network;
        userId = builder.userId;
        time = builder.time;
        mccmnc = builder.mccmnc;
        channel = builder.channel;
        timestamp = builder.timestamp;
        eventType = builder.eventType;
        eventId = builder.eventId;
        eventJson = builder.eventJson;
        label = builder.label;
        activity = builder.activity;
        acc = builder.acc;
    }

    private final String appkey;

    private final String osVersion;

    private final String deviceId;

    /**
     * 手机分辨率
     */
    private final String resolution;

    private final String deviceName;

    /**
     * 当前程序版本
     */
    private final String appVersion;

    /**
     * 网络类型
     */
    private final String network;

    /**
     * 用户ID
     */
    private final String userId;

    /**
     * 时间
     */
    private final String time;

    /**
     * 国家代码和运营商代码
     */
    private final String mccmnc;

    /**
     * 渠道
     */
    private final String channel;

    /**
     * Numeric time kept alongside the string time field; PostInfoConvertor writes it as a long
     * under key cb.
     */
    private final long timestamp;

    /**
     * key: a1
     */
    private final int eventType;

    /**
     * key: a2
     */
    private final int eventId;

    /**
     * key: a3
     */
    private final String eventJson;

    /**
     * 默认值为空串
     * key: a4
     */
    private final String label;

    /**
     * key: a5
     */
    private final String activity;

    /**
     * 默认值为0
     * key: a6
     */
    private final int acc;

    public String getAppkey() {
        return appkey;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getResolution() {
        return resolution;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getNetwork() {
        return network;
    }

    public String getUserId() {
        return userId;
    }

    public String getTime() {
        return time;
    }

    public String getMccmnc() {
        return mccmnc;
    }

    public String getChannel() {
        return channel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getEventType() {
        return eventType;
    }

    public int getEventId() {
        return eventId;
    }

    public String getEventJson() {
        return eventJson;
    }

    public String getLabel() {
        return label;
    }

    public String getActivity() {
        return activity;
    }

    public int getAcc() {
        return acc;
    }

    /**
     * Fields that are never set stay null or 0, except label, which starts as the empty string.
     * setDefault returns void, so it cannot sit inside a setter chain and has to be its own
     * statement before build.
     */
    public static class Builder {

        private String appkey;

        private String osVersion;

        private String deviceId;

        /**
         * 手机分辨率
         */
        private String resolution;

        private String deviceName;

        /**
         * 当前程序版本
         */
        private String appVersion;

        /**
         * 网络类型
         */
        private String network;

        /**
         * 用户ID
         */
        private String userId;

        /**
         * 时间
         */
        private String time;

        /**
         * 国家代码和运营商代码
         */
        private String mccmnc;

        /**
         * 渠道
         */
        private String channel;

        private long timestamp;

        /**
         * key: a1
         */
        private int eventType;

        /**
         * key: a2
         */
        private int eventId;

        /**
         * key: a3
         */
        private String eventJson;

        /**
         * 默认值为空串
         * key: a4
         */
        private String label = "";

        /**
         * key: a5
         */
        private String activity;

        /**
         * 默认值为0
         * key: a6
         */
        private int acc;

        /**
         * Read only by setDefault to look up app and device values.
         */
        private Context context;

        /**
         * There is no setter for eventId, userId, eventJson, time or timestamp, so the values
         * given here are final for this Builder; activity can still be replaced through
         * setActivity.
         */
        public Builder(Context context, int eventId, String userId, String activity, String eventJson, String time, long timestamp) {
            this.context = context;
            this.userId = userId;
            this.eventId = eventId;
            this.eventJson = eventJson;
            this.time = time;
            this.timestamp = timestamp;
            this.activity = activity;
        }

        /**
         * Overwrites the device and app fields, eventType, label and acc, so a setter call for any
         * of these made before setDefault is lost. To override a default, call the setter after
         * this method. Lookups that need a Context use the one given to the constructor.
         */
        public void setDefault() {
            Context context = this.context;

            setAppKey(AndroidUtils.getAppKey(context));
            setChannel(AndroidUtils.getChannel(context));
            setOsVersion(DeviceUtils.getOSVersion());
            setDeviceId(DeviceUtils.getDeviceID(context));
            setResolution(AndroidUtils.getDeviceResolution(context));
            setDevicename(DeviceUtils.getDeviceName());
            setAppVersion(AndroidUtils.getAppVersion(context));
            setNetwork(AndroidUtils.getNetwork(context));
            setMccMnc(DeviceUtils.getMCCMNC(context));
            // Default event type for every record built through setDefault; calling setEventType
            // afterwards replaces it.
            setEventType(6000);
            setLabel("");
            setAcc(0);
        }

        /**
         * Each setter returns this, so calls such as setLabel("x").setAcc(1) can be chained before
         * build.
         */
        public Builder setAppKey(String appKey) {
            this.appkey = appKey;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setResolution(String resolution) {
            this.resolution = resolution;
            return this;
        }

        public Builder setDevicename(String devicename) {
            this.deviceName = devicename;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setNetwork(String network) {
            this.network = network;
            return this;
        }

        public Builder setMccMnc(String mccMnc) {
            this.mccmnc = mccMnc;
            return this;
        }

        public Builder setEventType(int eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setActivity(String activity) {
            this.activity = activity;
            return this;
        }

        public Builder setAcc(int acc) {
            this.acc = acc;
            return this;
        }

        /**
         * Each call creates a new PostInfo from the Builder's current values; later setter calls
         * on the same Builder do not change PostInfo objects already built.
         */
        public PostInfo build() {
            return new PostInfo(this);
        }
    }
}
