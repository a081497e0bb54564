/*
 * One collection setting: privacy switches, an upload policy stored as its integer code, and extra
 * JSON kept as a string.
 */
package com.quavivik.journal.center.internal.model.config;

import com.google.gson.annotations.SerializedName;
import com.quavivik.journal.center.UploadPolicy;

import java.io.Serializable;

/**
 * 采集配置项
 */
public class JournalConfig implements Serializable{

    @SerializedName("privacy")
    public PrivacyConfig privacy;
    @SerializedName("uploadPolicy")
    public int uploadPolicyValue;
    @SerializedName("extJSON")
    public String extJSON;

    /**
     * Gson uses this no-arg constructor, so any field missing from the JSON keeps these defaults.
     */
    public JournalConfig() {
        privacy = new PrivacyConfig();
        uploadPolicyValue = UploadPolicy.WIFI_REAL_TIME_CELLULAR_30S.getValue();
        extJSON = "";
    }

    /**
     * Unknown codes resolve to WIFI_REAL_TIME_CELLULAR_30S through UploadPolicy.valueOf(int).
     */
    public UploadPolicy uploadPolicy() {
        return UploadPolicy.valueOf(uploadPolicyValue);
    }
}
