/*
 * Bundles the current user's own state in a group: the user record, mute state, pending link-up
 * and seat invitations, the validity period and an activity time. Each part is an immutable object
 * of its own type. This class stores only the references and returns them, and toString nests each
 * part's own toString.
 */
package com.ralnotor.module.group;

/** 个人在线下发信息 */
public final class GroupSelfInfo {
    /*package*/ final UserInfo user;

    /*package*/ final GroupSelfInfoMute muteInfo;

    /*package*/ final GroupSelfInfoMvInvite mvInviteInfo;

    /*package*/ final GroupSelfInfoMicInvite micInviteInfo;

    /*package*/ final GroupSelfEffective effectiveInfo;

    /** 频道中活跃时间 */
    /*package*/ final int activity;

    /**
     * References are stored with no null check. A missing part stays null, and toString prints
     * null in its place.
     */
    public GroupSelfInfo(
            UserInfo user,
            GroupSelfInfoMute muteInfo,
            GroupSelfInfoMvInvite mvInviteInfo,
            GroupSelfInfoMicInvite micInviteInfo,
            GroupSelfEffective effectiveInfo,
            int activity) {
        this.user = user;
        this.muteInfo = muteInfo;
        this.mvInviteInfo = mvInviteInfo;
        this.micInviteInfo = micInviteInfo;
        this.effectiveInfo = effectiveInfo;
        this.activity = activity;
    }

    public UserInfo getUser() {
        return user;
    }

    public GroupSelfInfoMute getMuteInfo() {
        return muteInfo;
    }

    public GroupSelfInfoMvInvite getMvInviteInfo() {
        return mvInviteInfo;
    }

    public GroupSelfInfoMicInvite getMicInviteInfo() {
        return micInviteInfo;
    }

    /**
     * The expiry is kept in GroupSelfEffective, where 0 can mean either not valid or unlimited.
     */
    public GroupSelfEffective getEffectiveInfo() {
        return effectiveInfo;
    }

    /** 频道中活跃时间 */
    public int getActivity() {
        // Activity time is an int, unlike the long times in the mute info.
        return activity;
    }

    @Override
    public String toString() {
        return "GroupSelfInfo{" +
                "user=" + user + "," +
                "muteInfo=" + muteInfo + "," +
                "mvInviteInfo=" + mvInviteInfo + "," +
                "micInviteInfo=" + micInviteInfo + "," +
                "effectiveInfo=" + effectiveInfo + "," +
                "activity=" + activity +
                "}";
    }

}
