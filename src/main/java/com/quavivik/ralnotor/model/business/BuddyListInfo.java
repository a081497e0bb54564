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
}
