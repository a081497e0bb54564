/*
 * Groups eight byte constants numbered 1 to 8 for kinds of group operation: join, remove member,
 * invite, blacklist, and setting or removing a manager or temporary manager. Instances separately
 * carry an immutable pair: an int groupOpenType and an avatar string.
 */
package com.ralnotor.module.group;

/** 频道操作类型 */
public final class GroupOperationType {
    /** 加入频道 */
    public static final byte JOIN_GROUP = 1;

    /** 删除频道成员 */
    public static final byte DELETE_GROUP_MEMBER = 2;

    /** 邀请加入频道 */
    public static final byte INVITE_JOIN_GROUP = 3;

    /** 加入黑名单 */
    public static final byte ADD_BLACK_LIST = 4;

    /** 设置管理员 */
    public static final byte ADD_MANAGER = 5;

    /** 移除管理员 */
    public static final byte DELETE_MANAGER = 6;

    /** 设置临时管理员 */
    public static final byte ADD_TEMP_MANAGER = 7;

    /** 取消临时管理员 */
    public static final byte DELETE_TEMP_MANAGER = 8;

    /*package*/ final int groupOpenType;

    /*package*/ final String groupAvatar;

    /**
     * The static constants do not depend on this pair. Construction only stores the two values,
     * unchecked.
     */
    public GroupOperationType(
            int groupOpenType,
            String groupAvatar) {
        this.groupOpenType = groupOpenType;
        this.groupAvatar = groupAvatar;
    }

    public int getGroupOpenType() {
        return groupOpenType;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    @Override
    public String toString() {
        return "GroupOperationType{" +
                "groupOpenType=" + groupOpenType + "," +
                "groupAvatar=" + groupAvatar +
                "}";
    }

}
