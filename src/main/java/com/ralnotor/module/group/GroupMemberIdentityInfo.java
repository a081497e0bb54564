/*
 * Pairs a long user id with an int identity code as an immutable value, which two getters read
 * back and toString prints.
 */
package com.ralnotor.module.group;

/** 用户 ID 及其身份 */
public final class GroupMemberIdentityInfo {

    final long userId;

    /**
     * This is a plain int; no set of allowed values is enforced here.
     */
    final int identity;

    public GroupMemberIdentityInfo (
        long userId,
        int identity) {
        this.userId = userId;
        this.identity = identity;
    }

    public long getUserId() {
        return userId;
    }

    public int getIdentity() {
        return identity;
    }

    @Override
    public String toString() {
        return "GroupMemberIdentityInfo{" +
                "userId=" + userId +
                ",identity=" + identity +
                "}";
    }
}
