package com.quavivik.ralnotor.business.logic.object;

import java.io.Serializable;
import java.util.List;

public class GroupNotifyInfo implements Serializable {
    private long groupId;
    private int notifyType;
    private int identity;
    private int activityState;
    private long operatorId;
    private boolean useUpTimeStop;
    private String tGroupStopLiveExtraInfo;
    private int type;
    private int remindType;
    private long remindStopTime;
    private long countDownStopTime;
    private long restDuration;
    private long topToolId;
    private java.util.List<Object> userIds;
    private String switchId;
    private long userID;
    private String affectedUser;
    private boolean online;
    private String copyrightProtection;
    private String liveInfo;

    public int getActivityState() {
        return activityState;
    }

    public String getAffectedUser() {
        return affectedUser;
    }

    public String getCopyrightProtection() {
        return copyrightProtection;
    }

    public long getCountDownStopTime() {
        return countDownStopTime;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getLiveInfo() {
        return liveInfo;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public long getOperatorId() {
        return operatorId;
    }

    public long getRemindStopTime() {
        return remindStopTime;
    }

    public int getRemindType() {
        return remindType;
    }

    public long getRestDuration() {
        return restDuration;
    }

    public String getSwitchId() {
        return switchId;
    }

    public String getTGroupStopLiveExtraInfo() {
        return tGroupStopLiveExtraInfo;
    }

    public long getTopToolId() {
        return topToolId;
    }

    public int getType() {
        return type;
    }

    public long getUserID() {
        return userID;
    }

    public java.util.List<Object> getUserIds() {
        return userIds;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isUseUpTimeStop() {
        return useUpTimeStop;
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
