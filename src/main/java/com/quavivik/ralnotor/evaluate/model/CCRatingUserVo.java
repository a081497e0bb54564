/*
 * Carries the author of a rating: id, user name, nickname and avatar. Only userId and userName
 * have setters; nickName and avatar are never assigned in this class.
 */
package com.quavivik.ralnotor.evaluate.model;

import java.io.Serializable;

/**
 * Description: 评价用户 (the author of a rating)
 */
public class CCRatingUserVo implements Serializable {
    private int userId;
    private String userName;
    private String nickName;
    private String avatar;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }
}
