package com.quavivik.ralnotor.business.logic.object;

import java.io.Serializable;

public class GroupNotifyInfo implements Serializable {
    private long groupId;
    private int notifyType;
    private int identity;

    public long getGroupId() {
        return groupId;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public static class NotifyType implements Serializable {

    }
}
