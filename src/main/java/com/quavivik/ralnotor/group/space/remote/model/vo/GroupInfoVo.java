/*
 * Serializable group record holding avatar, id, name, an int charge flag and an open type code.
 * Getters return the fields unchanged, and isCharge() turns the flag into a boolean.
 */
package com.quavivik.ralnotor.group.space.remote.model.vo;

import java.io.Serializable;

/**
 * 班级信息定义
 */

public class GroupInfoVo implements Serializable {
    /**
     * Codes for openType. An instance whose openType was never set holds 0, which equals
     * OPEN_TYPE_PUBLIC.
     */
    public static final int OPEN_TYPE_PRIVATE = 1;

    public static final int OPEN_TYPE_PUBLIC = 0;

    public static final int OPEN_TYPE_CHARGE = 99;

    private String avatar;

    private long groupId;

    private String groupName;

    private int isCharge;

    private int openType;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public int getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(int isCharge) {
        this.isCharge = isCharge;
    }

    /**
     * Only isCharge equal to 1 counts as charged; 0, which is the default, and any other value
     * give false.
     */
    public boolean isCharge() {
        return isCharge == 1;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
