package com.quavivik.ralnotor.comment.remote.model.vo;

import java.io.Serializable;

/**
 * A group the user can pick for a notice or comment, as the comment service lists it: paid
 * (isCharge 1) or private (openType 1).
 */
public class GroupVO implements Serializable {
    private long groupId;
    private String groupName;
    private String avatar;
    private int isCharge;
    private int openType;

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsCharge() {
        return isCharge;
    }

    public int getOpenType() {
        return openType;
    }
}
