package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class GroupUserVo implements Serializable {
    public static final int IDENTITY = 0;
    private long id;
    private long groupId;
    private int userId;
    private String userCard;
    private int identity;
    private String userName;
    private String nickName;
    private String groupName;
    private String groupIntro;
    private String groupTags;
    private String groupComment;
    private String groupAvatar;
    private long createId;
    private long createTime;
    private int groupType;
    private int userLimit;
    private int managerLimit;
    private int createType;
    private String nameBytes;
    private boolean pageNumber;
    private String hash;
    private String path;
    private int version;
    private int pageSize;
    private boolean charge;

    public long getGroupId() {
        return groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getHash() {
        return hash;
    }

    public int getIdentity() {
        return identity;
    }

    public String getNameBytes() {
        return nameBytes;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPath() {
        return path;
    }

    public String getUserCard() {
        return userCard;
    }

    public int getUserId() {
        return userId;
    }

    public int getVersion() {
        return version;
    }

    public boolean hasPageNumber() {
        return pageNumber;
    }

    public boolean isCharge() {
        return charge;
    }

    public void setCreateId(long createId) {
        this.createId = createId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public void setGroupComment(String groupComment) {
        this.groupComment = groupComment;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupIntro(String groupIntro) {
        this.groupIntro = groupIntro;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupTags(String groupTags) {
        this.groupTags = groupTags;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setManagerLimit(int managerLimit) {
        this.managerLimit = managerLimit;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserCard(String userCard) {
        this.userCard = userCard;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserLimit(int userLimit) {
        this.userLimit = userLimit;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
