/*
 * Holds one event in the form passed on through the BaseJournalData interface. It carries the same
 * event fields as BIData, plus the app key, the BIAction that produced it, a log type, an upload
 * file and the time the event happened. It is a mutable bean with no checks. Every field starts
 * null except the timestamp, which starts at 0.
 */
package com.quavivik.bisdk.api.model;

import android.app.Activity;

import com.quavivik.basejournal.models.BaseJournalData;

import java.io.File;

public class BIJournalData implements BaseJournalData {
    private String mEventType;
    /**
     * 活动名称
     */
    private String mActivityName;
    /**
     * 事件ID
     */
    private String mEventID;
    /**
     * 次数
     */
    private Long mCount;
    /**
     * activity 停留时常
     */
    private Long mDuration;
    /**
     * 事件名称
     */
    private String mEventLabel;
    /**
     * 模板key
     */
    private String mEventTriggerCount;
    /**
     * 业务定义事件需要手动传入业务属性，此属性无规范
     */
    private BIExtraData mEventData;
    /**
     * App 的 key
     */
    private String mAppKey;

    /**
     * 错误日志信息
     */
    private String mStacktrace;

    /**
     * 某个端
     */
    private String mErrorProjectType;

    /**
     * 扩张数据字段
     */
    private BIExtraData mExtraData;


    private File mUploadFile;

    /**
     * 数据对应的日志类型
     */
    private BILogType mLogType;

    /**
     * 业务类型
     */
    private BIAction mBIAction;
    /**
     * 事件发生时的时间戳
     */
    private long mTimeStamp;

    public String getAppKey() {
        return mAppKey;
    }

    public void setAppKey(String mAppKey) {
        this.mAppKey = mAppKey;
    }

    public File getUploadFile() {
        return mUploadFile;
    }

    public void setUploadFile(File mUploadFile) {
        this.mUploadFile = mUploadFile;
    }

    /**
     * The action is a BIAction constant, and its value() gives a fixed integer from 0 for
     * ON_RESUME to 9 for ON_TRACE.
     */
    public BIAction getBIAction() {
        return mBIAction;
    }

    public void setBIAction(BIAction mBIAction) {
        this.mBIAction = mBIAction;
    }

    public String getEventID() {
        return mEventID;
    }


    public void setEventID(final String eventID) {
        this.mEventID = eventID;
    }

    public String getEventType() {
        return mEventType;
    }

    public void setEventType(final String eventType) {
        this.mEventType = eventType;
    }

    /**
     * Stores Activity.getLocalClassName(), the class name without the app package prefix. For
     * example, com.example.ui.MainActivity in package com.example gives "ui.MainActivity", whereas
     * the BIData builders store the full class name. A null activity throws NullPointerException.
     */
    public void setActivityName(final Activity activity) {
        this.mActivityName = activity.getLocalClassName();
    }

    public String getActivityName() {
        return mActivityName;
    }

    /**
     * Count and duration are boxed Long values that stay null when unset, unlike the timestamp.
     */
    public Long getCount() {
        return mCount;
    }


    public void setCount(final Long count) {
        this.mCount = count;
    }


    public Long getDuration() {
        return mDuration;
    }


    public void setDuration(final Long duration) {
        this.mDuration = duration;
    }


    /**
     * Extra data is stored by reference, so later changes to the passed object show up here.
     */
    public BIExtraData getExtraData() {
        return mExtraData;
    }


    public void setExtraData(BIExtraData extraData) {
        this.mExtraData = extraData;
    }

    /**
     * This overload stores the name exactly as given, with no shortening. The same screen can
     * therefore be recorded differently depending on which setter is used.
     */
    public void setActivityName(final String activityName) {
        mActivityName = activityName;
    }

    public BILogType getLogType() {
        return mLogType;
    }

    public void setLogType(BILogType logType) {
        mLogType = logType;
    }

    /**
     * The timestamp is a primitive, so 0 means it was never set. It is stored in whatever unit the
     * caller passes.
     */
    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public String getStacktrace() {
        return mStacktrace;
    }

    public void setStacktrace(String stacktrace) {
        this.mStacktrace = stacktrace;
    }


    public String getEventLabel() {
        return mEventLabel;
    }

    public void setEventLabel(String eventLabel) {
        this.mEventLabel = eventLabel;
    }

    public String getEventTriggerCount() {
        return mEventTriggerCount;
    }

    public void setEventTriggerCount(String eventTriggerCount) {
        this.mEventTriggerCount = eventTriggerCount;
    }

    public BIExtraData getEventData() {
        return mEventData;
    }

    public void setEventData(BIExtraData eventData) {
        this.mEventData = eventData;
    }


    public String getErrorProjectType() {
        return mErrorProjectType;
    }

    public void setErrorProjectType(String errorProjectType) {
        this.mErrorProjectType = errorProjectType;
    }


    /**
     * Prints every field, including the nested data maps, the file and the stacktrace, so the
     * output can be long.
     */
    @Override
    public String toString() {
        return "BIJournalData{" +
                "mAppKey='" + mAppKey + '\'' +
                ", mEventID='" + mEventID + '\'' +
                ", mEventType='" + mEventType + '\'' +
                ", mCount=" + mCount +
                ", mDuration=" + mDuration +
                ", mEventLabel='" + mEventLabel + '\'' +
                ", mEventTriggerCount='" + mEventTriggerCount + '\'' +
                ", mEventData=" + mEventData +
                ", mActivityName='" + mActivityName + '\'' +
                ", mExtraData=" + mExtraData +
                ", mStacktrace='" + mStacktrace + '\'' +
                ", mErrorProjectType='" + mErrorProjectType + '\'' +
                ", mUploadFile=" + mUploadFile +
                ", mBIAction=" + mBIAction +
                ", mLogType=" + mLogType +
                ", mTimeStamp=" + mTimeStamp +
                '}';
    }
}
