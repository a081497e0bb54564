/*
 * Reports that a user's multi-device online state changed within a group. The constructor fixes
 * the group id, the user, a state byte and a conflict flag, and the getters return them unchanged.
 */
package com.ralnotor.module.group;

public final class UserSwitchActiveInfo {

    final int groupId;

    final UserInfo user;

    /**
     * Any byte is accepted; the constructor does not check it against UserActiveStates.
     */
    final byte activeState;

    /**
     * Independent of activeState; both are stored as passed.
     */
    final boolean conflict;

    public UserSwitchActiveInfo(
            int groupId,
            UserInfo user,
            byte activeState,
            boolean conflict) {
        this.groupId = groupId;
        this.user = user;
        this.activeState = activeState;
        this.conflict = conflict;
    }

    /**
     * 在那个群中
     */
    public int getGroupId() {
        return groupId;
    }

    /**
     * 在哪个用户的多端状态发生了变化
     */
    public UserInfo getUser() {
        return user;
    }

    /**
     * 多端在线状态: 参考 {@link UserActiveStates}
     */
    public byte getActiveState() {
        return activeState;
    }

    /**
     * 是否存在了PC端互踢
     */
    public boolean getConflict() {
        return conflict;
    }


    @Override
    public String toString() {
        return "UserSwitchActiveInfo{" +
                "groupId=" + groupId +
                ",user=" + user +
                ",activeState=" + activeState +
                ",conflict=" + conflict +
                "}";
    }
}
