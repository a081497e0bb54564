/*
 * Holds one fission activity read from JSON: its id, its end date as a raw string, a followed
 * count and a type id. isFromBackGround is the only value derived from these fields.
 */
package com.quavivik.ralnotor.model.business.group;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import android.support.annotation.Keep;


/**
 * 分销裂变活动
 */
@Keep
public class FissionActivityVo implements Serializable {
    @SerializedName("activityId")
    private long activityId;
    @SerializedName("endDate")
    private String endDate;
    @SerializedName("followedCount")
    private int followedCount;
    @SerializedName("typeId")
    //活动类型 0:后台设置 1:讲师设置
    private int typeId;
    public static final int TEACHER_SET_FISSION_CARD = 1;
    public static final int BACKGROUND_SET_FISSION_CARD = 0;

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getFollowedCount() {
        return followedCount;
    }

    public void setFollowedCount(int followedCount) {
        this.followedCount = followedCount;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    /**
     * Compares typeId with 0, so typeId 0 gives true and 1 gives false. An object parsed without a
     * typeId key also gives true, since the int field defaults to 0.
     */
    public boolean isFromBackGround() {
        return typeId == BACKGROUND_SET_FISSION_CARD;
    }
}
