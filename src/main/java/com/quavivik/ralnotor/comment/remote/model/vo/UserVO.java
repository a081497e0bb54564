package com.quavivik.ralnotor.comment.remote.model.vo;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The author of a topic, comment or reply as the comment service sends it.
 */
public class UserVO implements Serializable {
    private long userId;
    private String userName;
    private String nickName;
    private String avatar;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** The nick name, or the user name when there is none. */
    public String getDisplayName() {
        return TextUtils.isEmpty(nickName) ? userName : nickName;
    }
}
