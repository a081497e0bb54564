package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import java.util.List;

public class UserHeadInfoVo implements Serializable {
    private String avatarUrl;
    private long userId;
    private String avatar;
    private String nickName;
    private String userName;
    private long groupId;
    private String groupName;
    private int groupType;
    private String isExpanded;
    private int groupNumber;
    private List<BuddyVo> list;
    private String data;
    private boolean success;
    private boolean settledIn;
    private String rewardCnt;
    private java.util.List<Object> props;
    private String revenue;
    private int relationStatus;
    private int meFollowedCount;
    private int followedMeCount;
    private java.util.List<Object> labelList;
    private int relationState;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getData() {
        return data;
    }

    public int getFollowedMeCount() {
        return followedMeCount;
    }

    public java.util.List<Object> getLabelList() {
        return labelList;
    }

    public int getMeFollowedCount() {
        return meFollowedCount;
    }

    public String getNickName() {
        return nickName;
    }

    public java.util.List<Object> getProps() {
        return props;
    }

    public int getRelationState() {
        return relationState;
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    public String getRevenue() {
        return revenue;
    }

    public String getRewardCnt() {
        return rewardCnt;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isSettledIn() {
        return settledIn;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setIsExpanded(String isExpanded) {
        this.isExpanded = isExpanded;
    }

    public void setList(List<BuddyVo> list) {
        this.list = list;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
