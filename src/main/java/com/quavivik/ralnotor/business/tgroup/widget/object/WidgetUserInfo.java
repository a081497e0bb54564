package com.quavivik.ralnotor.business.tgroup.widget.object;

import java.io.Serializable;

public class WidgetUserInfo implements Serializable {
    private long id;
    private String name;
    private String nickName;
    private String avater;
    private String displayName;
    private String handUp;
    private boolean onMic;
    private String avatar;
    private long userId;

    public long getId() {
        return id;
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

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setHandUp(String handUp) {
        this.handUp = handUp;
    }

    public void setId(long id) {
        this.id = id;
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
}
