/*
 * Immutable record of a user as seen in a group. It holds the user id, account, a general nickname
 * and a group-specific nickname, a short identity (role) and an int title. It is embedded in many
 * group notices and self-state records, and each getter returns its field unchanged.
 */
package com.ralnotor.module.group;

/** 频道用户信息 */
public final class UserInfo {
    /*package*/ final int userId;

    /*package*/ final String account;

    /*package*/ final String userNick;

    /*package*/ final String groupNick;

    /** 频道角色 */
    /*package*/ final short identity;

    /** 用户头衔 */
    /*package*/ final int title;

    /**
     * Arguments are kept without checks. An empty or null group nickname is stored as is, and no
     * fallback to userNick happens here.
     */
    public UserInfo(
            int userId,
            String account,
            String userNick,
            String groupNick,
            short identity,
            int title) {
        this.userId = userId;
        this.account = account;
        this.userNick = userNick;
        this.groupNick = groupNick;
        this.identity = identity;
        this.title = title;
    }

    public int getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getGroupNick() {
        return groupNick;
    }

    /** 频道角色 */
    public short getIdentity() {
        // Short, like the identities in ModifyUserIdentityInfo, so values compare directly with
        // those.
        return identity;
    }

    /** 用户头衔 */
    public int getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order. Nested records that hold a UserInfo include this
        // text inside their own.
        return "UserInfo{" +
                "userId=" + userId + "," +
                "account=" + account + "," +
                "userNick=" + userNick + "," +
                "groupNick=" + groupNick + "," +
                "identity=" + identity + "," +
                "title=" + title +
                "}";
    }

}
