/*
 * Immutable result of one group invitation. It holds the group id, the invited user's id, account
 * and nickname, a byte result type and a refusal reason. Fields are set once in the constructor
 * and returned unchanged by the getters.
 */
package com.ralnotor.module.group;

/** 频道的邀请结果 */
public final class InviteResultInfo {
    /** 频道id */
    /*package*/ final int groupId;

    /** 被邀请人 id */
    /*package*/ final int userId;

    /*package*/ final String userAccount;

    /*package*/ final String userNick;

    /**
     * 处理结果
     * 0：接受，1：拒绝
     */
    /*package*/ final byte resultType;

    /*package*/ final String refuseReason;

    /**
     * Stores any byte as the result type. Only 0 for accept and 1 for refuse are documented, and
     * no other value is rejected here.
     */
    public InviteResultInfo(
            int groupId,
            int userId,
            String userAccount,
            String userNick,
            byte resultType,
            String refuseReason) {
        this.groupId = groupId;
        this.userId = userId;
        this.userAccount = userAccount;
        this.userNick = userNick;
        this.resultType = resultType;
        this.refuseReason = refuseReason;
    }

    /** 频道id */
    public int getGroupId() {
        return groupId;
    }

    /** 被邀请人 id */
    public int getUserId() {
        return userId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserNick() {
        return userNick;
    }

    /**
     * 处理结果
     * 0：接受，1：拒绝
     */
    public byte getResultType() {
        // Compare with 0 or 1. A byte compared with an int literal is widened first, so resultType
        // == 1 works as expected.
        return resultType;
    }

    public String getRefuseReason() {
        // Kept whatever the result type is. Nothing in this class ties the reason to a refusal.
        return refuseReason;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order, with nulls shown as null.
        return "InviteResultInfo{" +
                "groupId=" + groupId + "," +
                "userId=" + userId + "," +
                "userAccount=" + userAccount + "," +
                "userNick=" + userNick + "," +
                "resultType=" + resultType + "," +
                "refuseReason=" + refuseReason +
                "}";
    }

}
