/*
 * Gson model for one custom event record, adding to BICommonData the type, id, payload, label,
 * page, trigger count, session id and an extra block, under the keys "a1" to "a8".
 * BIBatchUploadData.addLog rebuilds instances from stored JSON for EVENT rows.
 */
package com.quavivik.journalbi.journal.model.upload;

import com.google.gson.annotations.SerializedName;
import com.quavivik.bisdk.api.model.BICommonData;
import com.quavivik.bisdk.api.model.BIExtraData;

/**
 * BI Event log.
 */
public class BIEventData extends BICommonData {
    @SerializedName("a1")
    private String mEventType;

    @SerializedName("a2")
    private String mEventID;

    /**
     * The event payload ("a3") and the extra block ("a8") are separate BIExtraData fields. Filling
     * one leaves the other null, and Gson leaves null fields out of its output by default.
     */
    @SerializedName("a3")
    private BIExtraData mEventJson;

    @SerializedName("a4")
    private String mLabel;

    /**
     * The page name is stored under "a5" as mActivity. BIActivityLogData stores its page under
     * "a4" as mActivityName, so the key for the same idea differs between record types.
     */
    @SerializedName("a5")
    private String mActivity;

    /**
     * The trigger count is a String, not a number, so it is written as a JSON string. Code that
     * adds counts together must parse it first.
     */
    @SerializedName("a6")
    private String mEventTriggerCount;

    @SerializedName("a7")
    private String mSessionID;

    // extra data
    @SerializedName("a8")
    private BIExtraData mExtJson;

    /**
     * EventLog 构造函数
     */
    public BIEventData() {
        super();
    }

    public String getEventType() {
        return mEventType;
    }

    public void setEventType(String eventType) {
        this.mEventType = eventType;
    }

    public String getEventID() {
        return mEventID;
    }

    public void setEventID(String eventID) {
        this.mEventID = eventID;
    }

    public BIExtraData getEventJson() {
        return mEventJson;
    }

    public void setEventJson(BIExtraData eventJson) {
        this.mEventJson = eventJson;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        this.mLabel = label;
    }

    public String getActivity() {
        return mActivity;
    }

    public void setActivity(String activity) {
        this.mActivity = activity;
    }

    public String getEventTriggerCount() {
        return mEventTriggerCount;
    }

    public void setEventTriggerCount(String eventTriggerCount) {
        this.mEventTriggerCount = eventTriggerCount;
    }

    public String getSessionID() {
        return mSessionID;
    }

    public void setSessionID(String sessionID) {
        this.mSessionID = sessionID;
    }

    public BIExtraData getExtJson() {
        return mExtJson;
    }

    public void setExtJson(BIExtraData extJson) {
        this.mExtJson = extJson;
    }
}
