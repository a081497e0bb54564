/*
 * Gson model for one error record. On top of the BICommonData fields it adds stack-trace text, a
 * page name, an extra-data block and a project type string, under the keys "a1" to "a4".
 * BIBatchUploadData.addLog rebuilds instances from stored JSON for ERROR rows.
 */
package com.quavivik.journalbi.journal.model.upload;

import com.google.gson.annotations.SerializedName;
import com.quavivik.bisdk.api.model.BICommonData;
import com.quavivik.bisdk.api.model.BIExtraData;

/**
 * BI Error log.
 */
public class BIErrorLogData extends BICommonData {
    @SerializedName("a1")
    private String mStacktrace;

    @SerializedName("a2")
    private String mActivityName;

    /**
     * Here the extra block uses "a3", not the last key as in the other record classes. Each key is
     * fixed by its annotation, not by where the field sits.
     */
    @SerializedName("a3")
    private BIExtraData mExtJson;

    @SerializedName("a4")
    private String mProjectType;

    /**
     * ErrorLog 构造函数
     */
    public BIErrorLogData() {
        super();
    }

    public String getStacktrace() {
        return mStacktrace;
    }

    public void setStacktrace(String stacktrace) {
        this.mStacktrace = stacktrace;
    }

    public String getActivityName() {
        return mActivityName;
    }

    public void setActivityName(String activityName) {
        this.mActivityName = activityName;
    }

    public BIExtraData getExtJson() {
        return mExtJson;
    }

    public void setExtJson(BIExtraData extJson) {
        this.mExtJson = extJson;
    }

    public String getProjectType() {
        return mProjectType;
    }

    public void setProjectType(String projectType) {
        this.mProjectType = projectType;
    }
}
