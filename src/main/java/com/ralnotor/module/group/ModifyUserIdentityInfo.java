/*
 * Immutable notice that a user's identity in a group changed. It holds the group id, the affected
 * user, the operator, and the old and new identity as shorts. Per the field docs, smaller numbers
 * carry more power, with 1 above 2 above 3.
 */
package com.ralnotor.module.group;

/** 频道内身份修改 */
public final class ModifyUserIdentityInfo {
    /*package*/ final int groupId;

    /** 被修改者 */
    /*package*/ final UserInfo theUser;

    /** 修改者 */
    /*package*/ final UserInfo theOperator;

    /**
     * 之前身份
     * 新权限结构：1，2，3， 数字靠左边的权限更大
     */
    /*package*/ final short identityOrigin;

    /**
     * 新身份
     * 新权限结构：1，2，3， 数字靠左边的权限更大
     */
    /*package*/ final short identityNew;

    /**
     * Identities are stored as given. No range check keeps them within 1 to 3.
     */
    public ModifyUserIdentityInfo(
            int groupId,
            UserInfo theUser,
            UserInfo theOperator,
            short identityOrigin,
            short identityNew) {
        this.groupId = groupId;
        this.theUser = theUser;
        this.theOperator = theOperator;
        this.identityOrigin = identityOrigin;
        this.identityNew = identityNew;
    }

    public int getGroupId() {
        return groupId;
    }

    /** 被修改者 */
    public UserInfo getTheUser() {
        return theUser;
    }

    /** 修改者 */
    public UserInfo getTheOperator() {
        return theOperator;
    }

    /**
     * 之前身份
     * 新权限结构：1，2，3， 数字靠左边的权限更大
     */
    public short getIdentityOrigin() {
        // To tell promotion from demotion, compare with identityNew. For example, origin 3 and new
        // 1 gives new < origin, which raises the user two levels, while equal values mean no
        // change.
        return identityOrigin;
    }

    /**
     * 新身份
     * 新权限结构：1，2，3， 数字靠左边的权限更大
     */
    public short getIdentityNew() {
        return identityNew;
    }

    @Override
    public String toString() {
        // Prints both users through UserInfo's toString, followed by the two identity numbers.
        return "ModifyUserIdentityInfo{" +
                "groupId=" + groupId + "," +
                "theUser=" + theUser + "," +
                "theOperator=" + theOperator + "," +
                "identityOrigin=" + identityOrigin + "," +
                "identityNew=" + identityNew +
                "}";
    }

}
