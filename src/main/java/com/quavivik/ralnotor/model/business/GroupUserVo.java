/*
 * One member of a group: a record id, the group and user ids, a user card, names and an IDENTITY
 * role. Every field is a plain mutable value.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class GroupUserVo implements Serializable {
    /** A member's place in the group, as stored with the integer value the server sends. */
    public enum IDENTITY {
        UNKNOWN(-1), MEMBER(0), ADMIN(1), OWNER(2);

        private final int value;

        IDENTITY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans the four constants in order and returns the first whose value matches. An
         * unmatched value falls back to UNKNOWN instead of null. For example, fromValue(2) gives
         * OWNER and fromValue(5) gives UNKNOWN.
         */
        public static IDENTITY fromValue(int value) {
            for (IDENTITY identity : values()) {
                if (identity.value == value) {
                    return identity;
                }
            }
            return UNKNOWN;
        }
    }

    private long id;
    private long groupId;
    private long userId;
    private String userCard;
    /**
     * Starts as null, not UNKNOWN, so getIdentity returns null until setIdentity is called.
     */
    private IDENTITY identity;
    private String userName;
    private String nickName;

    public long getGroupId() {
        return groupId;
    }

    public IDENTITY getIdentity() {
        return identity;
    }

    public String getUserCard() {
        return userCard;
    }

    public long getUserId() {
        return userId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdentity(IDENTITY identity) {
        this.identity = identity;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserCard(String userCard) {
        this.userCard = userCard;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }
}
