/*
 * A recommended group as Gson reads it from course responses. Its setters let the app build or
 * adjust an entry itself, for example a group's id, name, avatar and reason.
 */
package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A group recommended with a course or micro-lesson; isCharge 1 is a paid group.
 */
public class GroupRecommendVo implements Serializable {

    @SerializedName("groupId")
    private int groupId;

    @SerializedName("groupName")
    private String groupName;

    /**
     * Stored as an int flag rather than a boolean; values other than 1 are not paid.
     */
    @SerializedName("isCharge")
    private int isCharge;

    /**
     * A double taken as sent, with no rounding or unit conversion here.
     */
    @SerializedName("price")
    private double price;

    @SerializedName("recommendReason")
    private String recommendReason;

    @SerializedName("avatar")
    private String avatar;

    /**
     * Filled only by deserialization: there is no setter.
     */
    @SerializedName("memberCount")
    private int memberCount;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getIsCharge() {
        return isCharge;
    }

    public double getPrice() {
        return price;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }
}
