/*
 * Mutable mute notification holding a long group id and an int user id, each set and read without
 * checks.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import java.io.Serializable;

public class TGroupMuteNtfVo implements Serializable {
    private long groupId;

    /** The muted user. */
    private int userId;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Takes an int, so a user id wider than 32 bits cannot be stored.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }
}
