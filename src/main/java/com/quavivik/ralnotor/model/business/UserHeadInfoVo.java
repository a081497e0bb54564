/*
 * Serializable pairing of a user id with an avatar URL, each set and read directly; an unset id
 * reads as 0 and an unset URL as null.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class UserHeadInfoVo implements Serializable {
    private String avatarUrl;
    private long userId;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getUserId() {
        return userId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
