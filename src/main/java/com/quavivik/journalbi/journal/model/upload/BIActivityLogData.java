/*
 * Gson model for one page-view record. On top of the BICommonData fields it adds a session id,
 * start and end times, a page name, a duration and an extra-data block, under the keys "a1" to
 * "a6". BIBatchUploadData.addLog rebuilds instances of this class from stored JSON when a row's
 * type is ACTIVITY.
 */
package com.quavivik.journalbi.journal.model.upload;

import com.google.gson.annotations.SerializedName;
import com.quavivik.bisdk.api.model.BICommonData;
import com.quavivik.bisdk.api.model.BIExtraData;

/**
 * BI Page log.
 */
public class BIActivityLogData extends BICommonData {
    @SerializedName("a1")
    private String mSessionID;

    /**
     * Start and end times are kept as strings, while the duration is a long. Nothing here derives
     * the duration from the two times, so the caller has to fill each field separately.
     */
    @SerializedName("a2")
    private String mStartMillis;

    @SerializedName("a3")
    private String mEndMillis;

    @SerializedName("a4")
    private String mActivityName;

    @SerializedName("a5")
    private long mDuration;

    // extra
    @SerializedName("a6")
    private BIExtraData mExtJson;

    /**
     * ActivityLog 构造函数
     */
    public BIActivityLogData() {
        super();
    }

    public String getSessionID() {
        return mSessionID;
    }

    public void setSessionID(String sessionID) {
        this.mSessionID = sessionID;
    }

    public String getStartMillis() {
        return mStartMillis;
    }

    public void setStartMillis(String startMillis) {
        this.mStartMillis = startMillis;
    }

    public String getEndMillis() {
        return mEndMillis;
    }

    public void setEndMillis(String endMillis) {
        this.mEndMillis = endMillis;
    }

    public String getActivityName() {
        return mActivityName;
    }

    public void setActivityName(String activityName) {
        this.mActivityName = activityName;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public BIExtraData getExtJson() {
        return mExtJson;
    }

    public void setExtJson(BIExtraData extJson) {
        this.mExtJson = extJson;
    }
}
