package com.quavivik.ralnotor.business.tgroup.object;

import java.io.Serializable;

public class TGroupUserListItemVo implements Serializable {
    private int identity;
    private long userId;
    private String title;
    private int status;
    private long id;
    private String name;
    private String nickName;
    private String avater;
    private String handUp;
    private boolean onMic;
    private String avatar;
    private int activity;

    public int getActivity() {
        return activity;
    }

    public long getId() {
        return id;
    }

    public int getIdentity() {
        return identity;
    }

    public long getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public void setHandUp(String handUp) {
        this.handUp = handUp;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnMic(boolean onMic) {
        this.onMic = onMic;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
