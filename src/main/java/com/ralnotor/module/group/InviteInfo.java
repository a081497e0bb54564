/*
 * Immutable description of an invitation to a group. It holds the group's id, display id and name,
 * plus the inviter's id, account and nickname. Every field is final and set once, and the getters
 * return them unchanged.
 */
package com.ralnotor.module.group;

/** 频道的邀请 */
public final class InviteInfo {
    /*package*/ final int groupId;

    /*package*/ final int showId;

    /*package*/ final String groupName;

    /*package*/ final int inviterId;

    /*package*/ final String inviterAccount;

    /*package*/ final String inviterNick;

    /**
     * Ids here are int, while InviteListCallback and GroupOperationInfo carry group ids as long.
     * Widening to long loses nothing, but narrowing a long back to int must be checked.
     */
    public InviteInfo(
            int groupId,
            int showId,
            String groupName,
            int inviterId,
            String inviterAccount,
            String inviterNick) {
        this.groupId = groupId;
        this.showId = showId;
        this.groupName = groupName;
        this.inviterId = inviterId;
        this.inviterAccount = inviterAccount;
        this.inviterNick = inviterNick;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getShowId() {
        return showId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getInviterId() {
        return inviterId;
    }

    public String getInviterAccount() {
        return inviterAccount;
    }

    public String getInviterNick() {
        return inviterNick;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order. Null strings appear as null.
        return "InviteInfo{" +
                "groupId=" + groupId + "," +
                "showId=" + showId + "," +
                "groupName=" + groupName + "," +
                "inviterId=" + inviterId + "," +
                "inviterAccount=" + inviterAccount + "," +
                "inviterNick=" + inviterNick +
                "}";
    }

}
