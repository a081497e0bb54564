package com.quavivik.ralnotor.model.personal;

import java.io.Serializable;
import java.util.List;

public class FullFocusVo implements Serializable {
    private java.util.List<Object> micUsers;
    private java.util.List<Object> data;
    private String userVo;
    private int contentInfoType;
    private int curMode;
    private long uid;
    private boolean online;
    private int relationState;

    public int getContentInfoType() {
        return contentInfoType;
    }

    public int getCurMode() {
        return curMode;
    }

    public java.util.List<Object> getData() {
        return data;
    }

    public int getRelationState() {
        return relationState;
    }

    public long getUid() {
        return uid;
    }

    public String getUserVo() {
        return userVo;
    }

    public boolean isOnline() {
        return online;
    }

    public void setMicUsers(java.util.List<Object> micUsers) {
        this.micUsers = micUsers;
    }
}
