/*
 * Ties one buddy, given by its id and nickname, to a buddy group through groupId. All three are
 * plain mutable fields, and a new instance starts with 0 ids and a null nickname.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class BuddyListInfo implements Serializable {
    private long buddyId;
    private String nickname;
    private long groupId;

    public long getBuddyId() {
        return buddyId;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setBuddyId(long buddyId) {
        this.buddyId = buddyId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
