/*
 * Holds one group-leave or related member-change notice as final values that are set once in the
 * constructor and read back through getters and toString. Which fields carry meaning depends on
 * the leave-type byte, and the class itself does not check that combination.
 */
package com.ralnotor.module.group;

/**
 * 与用户相关的退群信息。
 */
public final class UserLeaveInfo {

    final int groupId;

    final UserInfo theUser;

    final UserInfo theOperator;

    final byte leaveType;

    /**
     * May be null; string concatenation in toString then prints the text null rather than failing.
     */
    final String reason;

    /**
     * A long with no range check, so negative values are stored as given.
     */
    final long forbidTime;

    final boolean isBlack;

    /**
     * Arguments are taken in field order and copied without checks, so reason, forbidTime and
     * isBlack must be supplied even for leave types that do not use them.
     */
    public UserLeaveInfo(
            int groupId,
            UserInfo theUser,
            UserInfo theOperator,
            byte leaveType,
            String reason,
            long forbidTime,
            boolean isBlack) {
        this.groupId = groupId;
        this.theUser = theUser;
        this.theOperator = theOperator;
        this.leaveType = leaveType;
        this.reason = reason;
        this.forbidTime = forbidTime;
        this.isBlack = isBlack;
    }

    /**
     * 群标识
     */
    public int getGroupId() {
        return groupId;
    }

    /**
     * 和本通知相关的用户
     */
    public UserInfo getTheUser() {
        return theUser;
    }

    /**
     * 操作人: 存在于踢人, 设置管理员，和禁止发言相关的消息中
     */
    public UserInfo getTheOperator() {
        return theOperator;
    }

    /**
     * 操作类型: 参考 {@link GroupLeaveTypes}
     */
    public byte getLeaveType() {
        return leaveType;
    }

    /**
     * 操作原因: 群内设置管理员时可以附带
     */
    public String getReason() {
        return reason;
    }

    /**
     * 禁言时长: 可以为0, 表示永远禁言.
     */
    public long getForbidTime() {
        return forbidTime;
    }

    /**
     * 是否拉黑: 只针对被踢掉的消息才会有此标志
     */
    public boolean getIsBlack() {
        return isBlack;
    }

    @Override
    public String toString() {
        return "UserLeaveInfo{" +
                "groupId=" + groupId +
                ",theUser=" + theUser +
                ",theOperator=" + theOperator +
                ",leaveType=" + leaveType +
                ",reason=" + reason +
                ",forbidTime=" + forbidTime +
                ",isBlack=" + isBlack +
                "}";
    }
}
