/*
 * Mutable follow-relation notice pairing an int user id with an int relation state code. Both are
 * set and read with no checks.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import java.io.Serializable;

public class UserFollowRelationNotify implements Serializable {
    private int userId;
    private int relationState;

    public int getRelationState() {
        return relationState;
    }

    public int getUserId() {
        return userId;
    }

    public void setRelationState(int relationState) {
        this.relationState = relationState;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
