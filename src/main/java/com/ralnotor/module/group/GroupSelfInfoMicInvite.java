/*
 * Immutable pair of a user and an invite id for a seat invitation. Per the field doc, id 0 means
 * the invitation was withdrawn, so check the id before acting on the user.
 */
package com.ralnotor.module.group;

/** 上座邀请 */
public final class GroupSelfInfoMicInvite {
    /*package*/ final UserInfo user;

    /** 0 邀请已取消，非 0 正在被对方邀请 */
    /*package*/ final int inviteId;

    public GroupSelfInfoMicInvite(
            UserInfo user,
            int inviteId) {
        this.user = user;
        this.inviteId = inviteId;
    }

    public UserInfo getUser() {
        return user;
    }

    /** 0 邀请已取消，非 0 正在被对方邀请 */
    public int getInviteId() {
        return inviteId;
    }

    @Override
    public String toString() {
        return "GroupSelfInfoMicInvite{" +
                "user=" + user + "," +
                "inviteId=" + inviteId +
                "}";
    }

}
