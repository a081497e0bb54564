/*
 * Carries one group-join event as a plain value holder. The constructor stores the group id, the
 * joining user, the operator and a join-type byte, and the getters and toString only read them
 * back. Nothing is validated, so null users or any byte value pass through unchanged.
 */
package com.ralnotor.module.group;

public final class UserJoinInfo {

    final int groupId;

    final UserInfo theUser;

    final UserInfo theOperator;

    /**
     * Stored exactly as passed; toString prints it as a signed decimal number.
     */
    final byte joinType;

    public UserJoinInfo(
            int groupId,
            UserInfo theUser,
            UserInfo theOperator,
            byte joinType) {
        this.groupId = groupId;
        this.theUser = theUser;
        this.theOperator = theOperator;
        this.joinType = joinType;
    }


    /**
     * 群标识
     */
    public int getGroupId() {
        return groupId;
    }

    /**
     * 加入者
     */
    public UserInfo getTheUser() {
        return theUser;
    }

    /**
     * 操作人, 在需要认证的情况, 指邀请者
     */
    public UserInfo getTheOperator() {
        return theOperator;
    }

    /**
     * 加入类型: {@link GroupJoinTypes}
     */
    public byte getJoinType() {
        return joinType;
    }


    @Override
    public String toString() {
        return "UserJoinInfo{" +
                "groupId=" + groupId +
                ",theUser=" + theUser +
                ",theOperator=" + theOperator +
                ",joinType=" + joinType +
                "}";
    }
}
