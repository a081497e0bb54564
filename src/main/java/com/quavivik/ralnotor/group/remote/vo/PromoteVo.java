/*
 * Holds promotion data that Gson fills from the JSON keys named in @SerializedName, and
 * GroupInfoVo reaches it through its promote field. Each field has a plain getter and setter that
 * do no checks.
 */
package com.quavivik.ralnotor.group.remote.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @描述：推广信息
 */
public class PromoteVo implements Serializable {
    /**
     * A key missing from the JSON keeps the Java default here: null for this string and 0 for the
     * two ints below.
     */
    @SerializedName("anyBodyPromoteId")
    private String anyBodyPromoteId;
    @SerializedName("distributionType")
    private int distributionType;
    @SerializedName("promoteEarnPrice")
    private int promoteEarnPrice;

    public String getAnyBodyPromoteId() {
        return anyBodyPromoteId;
    }

    public void setAnyBodyPromoteId(String anyBodyPromoteId) {
        this.anyBodyPromoteId = anyBodyPromoteId;
    }

    public int getDistributionType() {
        return distributionType;
    }

    public void setDistributionType(int distributionType) {
        this.distributionType = distributionType;
    }

    public int getPromoteEarnPrice() {
        return promoteEarnPrice;
    }

    public void setPromoteEarnPrice(int promoteEarnPrice) {
        this.promoteEarnPrice = promoteEarnPrice;
    }
}
