/*
 * Holds a file path on top of the BICommonData fields. The field has no @SerializedName, so Gson
 * would use the Java name "mFilePath" as its JSON key.
 */
package com.quavivik.journalbi.journal.model.upload;

import com.quavivik.bisdk.api.model.BICommonData;

public class BIUploadFileData extends BICommonData {

    private String mFilePath;

    public BIUploadFileData() {
        super();
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }
}
