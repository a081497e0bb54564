package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class GroupUserVo implements Serializable {
    public static final int IDENTITY = 0;
    private long id;
    private long groupId;
    private long userId;
    private String userCard;
    private int identity;
    private String userName;
    private String nickName;

    public long getGroupId() {
        return groupId;
    }

    public int getIdentity() {
        return identity;
    }

    public String getUserCard() {
        return userCard;
    }

    public long getUserId() {
        return userId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserCard(String userCard) {
        this.userCard = userCard;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
