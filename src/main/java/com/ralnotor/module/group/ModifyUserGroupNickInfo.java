/*
 * Immutable notice that a user's nickname inside a group was changed. It holds the group id, the
 * new nickname, the user who was renamed and the user who did it. Fields are set once and returned
 * unchanged.
 */
package com.ralnotor.module.group;

/** 设置频道内昵称 */
public final class ModifyUserGroupNickInfo {
    /*package*/ final int groupId;

    /** 新昵称 */
    /*package*/ final String groupNick;

    /** 被修改者 */
    /*package*/ final UserInfo theUser;

    /** 修改者 */
    /*package*/ final UserInfo theOperator;

    /**
     * Both users are stored as given. The two may be the same person, and a null stays null.
     */
    public ModifyUserGroupNickInfo(
            int groupId,
            String groupNick,
            UserInfo theUser,
            UserInfo theOperator) {
        this.groupId = groupId;
        this.groupNick = groupNick;
        this.theUser = theUser;
        this.theOperator = theOperator;
    }

    public int getGroupId() {
        return groupId;
    }

    /** 新昵称 */
    public String getGroupNick() {
        return groupNick;
    }

    /** 被修改者 */
    public UserInfo getTheUser() {
        return theUser;
    }

    /** 修改者 */
    public UserInfo getTheOperator() {
        return theOperator;
    }

    @Override
    public String toString() {
        // Prints the group id and nickname, then each user through UserInfo's toString.
        return "ModifyUserGroupNickInfo{" +
                "groupId=" + groupId + "," +
                "groupNick=" + groupNick + "," +
                "theUser=" + theUser + "," +
                "theOperator=" + theOperator +
                "}";
    }

}
