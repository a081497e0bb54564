/*
 * Describes one statistics event: the screen it came from, event ID and type, count, duration,
 * labels, free-form event and extra data, an error stacktrace or a file to upload. The constructor
 * is private, so instances come only from the nested builders. Each builder creates one BIData up
 * front, fills it through its constructor and setters, and hands that same instance back from
 * build(). The builders differ in which fields they preset and in whether later extra data
 * replaces or merges with what is already there.
 */
package com.quavivik.bisdk.api.model;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import app.proto.JumpInfo;

public class BIData {


    /**
     * These are fixed identifiers. PlatformLinkBuilder uses PAGE_EVENT_ID as the event ID and
     * ACTIVITY_EVENT_ID as the event type.
     */
    public static final String ERROR_EVENT_ID = "2503";
    public static final String ACTIVITY_EVENT_ID = "3000";
    public static final String PAGE_EVENT_ID = "300001";


    //---------事件定义 类型固定定义键------------------
    public static final String KEY_PLATFORM = "platform";
    /**
     * These are the keys the builders write into BIExtraData. PlatformLinkBuilder writes platform
     * and link, and ErrorBuilder.addErrorModule writes module, error code and error info.
     */
    public static final String KEY_LINK = "link";
    public static final String KEY_MODULE = "module";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_ERROR_INFO = "error_info";

    /**
     * 活动名称
     */
    private String activityName;

    /**
     * 事件ID
     */
    private String eventID;

    /**
     * 事件类型
     */
    private String eventType;

    /**
     * 次数
     */
    private Long count;

    /**
     * 页面停留时长
     */
    private Long duration;

    /**
     * 事件名称
     */
    private String eventLabel;

    /**
     * 模板key
     */
    private String eventTriggerCount;

    /**
     * 业务定义事件需要手动传入业务属性，此属性为真实业务侧定义的内容
     */
    private BIExtraData eventData;

    /**
     * 错误日志信息
     */
    private String stacktrace;

    /**
     * 某个端
     */
    private String errorProjectType;

    /**
     * 扩张数据字段
     */
    private BIExtraData extraData;

    /**
     * 上传的文件
     */
    private File file;

    private BIData() {
    }


    public String getEventID() {
        return eventID;
    }


    public void setEventID(final String eventID) {
        this.eventID = eventID;
    }


    public String getEventType() {
        return eventType;
    }


    public void setEventType(final String eventType) {
        this.eventType = eventType;
    }


    public Long getCount() {
        return count;
    }


    public void setCount(final Long count) {
        this.count = count;
    }


    public Long getDuration() {
        return duration;
    }


    public void setDuration(final Long duration) {
        this.duration = duration;
    }


    public BIExtraData getExtraData() {
        return extraData;
    }


    public void setExtraData(BIExtraData extraData) {
        this.extraData = extraData;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getStacktrace() {
        return stacktrace;
    }

    public void setStacktrace(String stacktrace) {
        this.stacktrace = stacktrace;
    }


    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public void setEventLabel(String eventLabel) {
        this.eventLabel = eventLabel;
    }

    public String getEventTriggerCount() {
        return eventTriggerCount;
    }

    public void setEventTriggerCount(String eventTriggerCount) {
        this.eventTriggerCount = eventTriggerCount;
    }

    public BIExtraData getEventData() {
        return eventData;
    }

    public void setEventData(BIExtraData eventData) {
        this.eventData = eventData;
    }

    public String getErrorProjectType() {
        return errorProjectType;
    }

    public void setErrorProjectType(String errorProjectType) {
        this.errorProjectType = errorProjectType;
    }

    /**
     * Labels each field with an m-prefixed name, although the fields themselves have no prefix.
     * Nested BIExtraData and File values print through their own toString.
     */
    @Override
    public String toString() {
        return "BIData{" +
                "mActivityName='" + activityName + '\'' +
                ", mEventID='" + eventID + '\'' +
                ", mEventType='" + eventType + '\'' +
                ", mCount=" + count +
                ", mDuration=" + duration +
                ", mEventLabel='" + eventLabel + '\'' +
                ", mEventTriggerCount='" + eventTriggerCount + '\'' +
                ", mEventData=" + eventData +
                ", mStacktrace='" + stacktrace + '\'' +
                ", mErrorProjectType='" + errorProjectType + '\'' +
                ", mExtraData=" + extraData +
                ", mFile=" + file +
                '}';
    }

    /**
     * Builds a plain event that carries only the screen name and optional extra data.
     * ActivityBuilder reuses it unchanged.
     */
    public static class DefaultBuilder {

        /**
         * Created once per builder. Because build() returns this same object, calling build()
         * twice yields one shared instance, and setter calls made after build() still change it.
         */
        BIData event = new BIData();


        public DefaultBuilder(String activityName) {

            event.setActivityName(activityName);
        }

        /**
         * Uses the context's fully qualified class name. For example, an Activity
         * com.example.MainActivity gives "com.example.MainActivity", and a null context gives an
         * empty name.
         */
        public DefaultBuilder(Context context) {

            this(context != null ? context.getClass().getName() : "");
        }


        /**
         * Replaces any extra data set earlier instead of merging with it. A null argument clears
         * it.
         */
        public DefaultBuilder addExtraData(BIExtraData data) {

            event.setExtraData(data);
            return this;
        }


        public BIData build() {

            return event;
        }
    }


    /**
     * Builds an upload event. The file and the context's class name are set up front, and every
     * other field stays null.
     */
    public static class FileBuilder {

        BIData event = new BIData();


        public FileBuilder(Context context, File file) {

            event.setFile(file);
            event.setActivityName(context != null ? context.getClass().getName() : "");
        }


        public FileBuilder addExtraData(BIExtraData data) {

            event.setExtraData(data);
            return this;
        }


        public BIData build() {

            return event;
        }
    }

    /**
     * Builds an error event. Both addErrorModule and addExtraData replace the whole extra data, so
     * only the last of them called takes effect.
     */
    public static class ErrorBuilder {

        BIData event = new BIData();


        public ErrorBuilder(String activityName) {

            event.setActivityName(activityName);
        }


        public ErrorBuilder(Context context) {

            this(context != null ? context.getClass().getName() : "");
        }

        public ErrorBuilder setStacktrace(String stacktrace) {

            event.setStacktrace(stacktrace);
            return this;
        }


        public ErrorBuilder setErrorProjectType(String errorProjectType){
            event.setErrorProjectType(errorProjectType);
            return this;
        }


        /**
         * Copies the module's three fields into a fresh BIExtraData under KEY_MODULE,
         * KEY_ERROR_CODE and KEY_ERROR_INFO. The model must not be null, or the first getter call
         * throws NullPointerException.
         */
        public ErrorBuilder addErrorModule(BIErrorCodeModule model) {

            BIExtraData extraData = new BIExtraData();
            extraData.put(BIData.KEY_MODULE, model.getErrorModule());
            extraData.put(BIData.KEY_ERROR_CODE, model.getErrorCode());
            extraData.put(BIData.KEY_ERROR_INFO, model.getErrorInfo());

            event.setExtraData(extraData);
            return this;
        }


        public ErrorBuilder addExtraData(BIExtraData data) {

            event.setExtraData(data);
            return this;
        }


        public BIData build() {

            return event;
        }
    }

    public static class ActivityBuilder extends DefaultBuilder {

        public ActivityBuilder(String activityName) {

            super(activityName);
        }

        public ActivityBuilder(Context context) {

            super(context);
        }
    }

    /**
     * Builds an event whose extra data always starts with a parent entry.
     */
    public static class ParentBuilder {

        static final String KEY_PARENT = "parent";

        BIData event = new BIData();

        public ParentBuilder(String parent) {

            BIExtraData data = new BIExtraData();
            // With a null or empty parent, the value falls back to this builder's runtime class
            // name, such as com.quavivik.bisdk.api.model.BIData$ParentBuilder when the builder is
            // not subclassed.
            data.put(KEY_PARENT, TextUtils.isEmpty(parent) ? getClass().getName() : parent);
            event.setExtraData(data);
        }


        /**
         * Merges instead of replacing. The builder's current entries, including parent, are put
         * into the caller's object, which then becomes the event's extra data, so the passed
         * object itself is changed. A null argument leaves the event as it is.
         */
        public ParentBuilder addExtraData(BIExtraData data) {

            if (data != null) {

                if (null != event.getExtraData()) {
                    data.putAll(event.getExtraData());
                }
                event.setExtraData(data);
            }
            return this;
        }

        public BIData build() {

            return event;
        }
    }


    /**
     * Builds a page event from a jump target, with the event ID fixed to PAGE_EVENT_ID and the
     * type fixed to ACTIVITY_EVENT_ID.
     */
    public static class PlatformLinkBuilder

    {

        BIData event = new BIData();

        public PlatformLinkBuilder(JumpInfo jumpInfo) {

            event.setEventID(PAGE_EVENT_ID);
            event.setEventType(ACTIVITY_EVENT_ID);

            // A null jumpInfo leaves the extra data unset, so a later addExtraData adopts the
            // passed data with nothing to merge.
            if (jumpInfo != null) {

                BIExtraData data = new BIExtraData();

                data.put(KEY_PLATFORM, jumpInfo.getPlatform());

                data.put(KEY_LINK, jumpInfo.getLink());

                event.setExtraData(data);
            }
        }

        /**
         * Works the same way as ParentBuilder.addExtraData: the platform and link entries are
         * copied into the passed object, which is then kept.
         */
        public PlatformLinkBuilder addExtraData(BIExtraData data) {

            if (data != null) {

                if (null != event.getExtraData()) {
                    data.putAll(event.getExtraData());
                }
                event.setExtraData(data);
            }
            return this;
        }

        public BIData build() {

            return event;
        }
    }


    /**
     * Builds a business event with a caller-chosen event ID. It exposes setters for type, label,
     * trigger count, count, duration and both data maps, and each setter replaces the previous
     * value.
     */
    public static class BuddyNotify {


        BIData event = new BIData();


        public BuddyNotify(String activityName, String eventID) {

            event.setEventID(eventID);
            event.setActivityName(activityName);
        }

        public BuddyNotify(Context context, String eventID) {

            this(context != null ? context.getClass().getName() : "", eventID);
        }


        public BuddyNotify setEventData(BIExtraData eventDate) {

            event.setEventData(eventDate);
            return this;
        }


        public BuddyNotify setExtraData(BIExtraData data) {

            event.setExtraData(data);
            return this;
        }


        public BuddyNotify setEventType(final String eventType) {

            event.setEventType(eventType);
            return this;
        }


        public BuddyNotify setEventLabel(final String eventLabel) {

            event.setEventLabel(eventLabel);
            return this;
        }


        public BuddyNotify setEventTriggerCount(final String eventTriggerCount) {

            event.setEventTriggerCount(eventTriggerCount);
            return this;
        }


        public BuddyNotify setCount(final Long count) {

            event.setCount(count);
            return this;
        }


        public BuddyNotify setDuration(final Long duration) {

            event.setDuration(duration);
            return this;
        }


        public BIData build() {

            return event;
        }
    }


}
