package com.quavivik.ralnotor.business.logic.object;

import java.io.Serializable;

/**
 * A change of a group posted to the screens showing it: which group, and what happened to it.
 */
public class GroupNotifyInfo implements Serializable {

    public enum NotifyType {
        Close, Finish, OpenTypeChanged, Refresh, RefreshExceptGroupChat
    }

    private long groupId;
    private NotifyType notifyType;
    private int identity;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public NotifyType getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(NotifyType notifyType) {
        this.notifyType = notifyType;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }
}
