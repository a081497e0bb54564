/*
 * Gathers stored log rows into a single upload payload. Each row given to addLog is parsed from
 * its JSON content into the record class for its log type and appended to one of four lists. Gson
 * writes these lists under "eventInfo", "clientData", "activityInfo" and "errorInfo", next to the
 * BICommonData fields.
 */
package com.quavivik.journalbi.journal.model.upload;

import com.google.gson.annotations.SerializedName;
import com.quavivik.bisdk.api.model.BICommonData;
import com.quavivik.bisdk.api.model.BILogType;
import com.quavivik.journalbi.journal.db.BIJournalDBData;

import java.util.ArrayList;
import java.util.List;

import app.proto.JsonUtils2;

public class BIBatchUploadData extends BICommonData {
    @SerializedName("eventInfo")
    private List<BIEventData> mBIEventDataList;

    @SerializedName("clientData")
    private List<BIClientData> mBIClientDataList;

    @SerializedName("activityInfo")
    private List<BIActivityLogData> mBIActivityLogDataList;

    @SerializedName("errorInfo")
    private List<BIErrorLogData> mBIErrorLogDataList;

    /**
     * All four lists start empty. This lets addLog append without null checks, and a log type with
     * no rows still serializes as [].
     */
    public BIBatchUploadData() {
        mBIEventDataList = new ArrayList<>();
        mBIClientDataList = new ArrayList<>();
        mBIActivityLogDataList = new ArrayList<>();
        mBIErrorLogDataList = new ArrayList<>();
    }

    /**
     * Only the event and client lists have getters and setters. The activity and error lists are
     * reached only through addLog and serialization.
     */
    public List<BIEventData> getBIEventDataList() {
        return mBIEventDataList;
    }

    public void setBIEventDataList(List<BIEventData> biEventDataList) {
        this.mBIEventDataList = biEventDataList;
    }

    public List<BIClientData> getBIClientDataList() {
        return mBIClientDataList;
    }

    public void setBIClientDataList(List<BIClientData> biClientDataList) {
        this.mBIClientDataList = biClientDataList;
    }

    public void addLog(BIJournalDBData biJournalDBData) {
        // BILogType.to turns the row's stored action type into an enum value. A type matched by no
        // case falls through to default, and the row is dropped without notice.
        switch (BILogType.to(biJournalDBData.getActionType())) {
            case CLIENT:
                // The row's content must be JSON for the matching record class. Whatever
                // JsonUtils2.fromJson returns is appended with no check.
                mBIClientDataList.add(JsonUtils2.fromJson(biJournalDBData.getContent(), BIClientData.class));
                break;
            case EVENT:
                mBIEventDataList.add(JsonUtils2.fromJson(biJournalDBData.getContent(), BIEventData.class));
                break;
            case ACTIVITY:
                mBIActivityLogDataList.add(JsonUtils2.fromJson(biJournalDBData.getContent(), BIActivityLogData.class));
                break;
            case ERROR:
                mBIErrorLogDataList.add(JsonUtils2.fromJson(biJournalDBData.getContent(), BIErrorLogData.class));
                break;
            default:
                // 默认忽略
                break;

        }
    }
}
