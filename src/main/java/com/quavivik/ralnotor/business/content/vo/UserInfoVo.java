/*
 * Describes a user by long id, avatar, nickName and userName; there are getters only, so the
 * strings stay null and the id 0 until filled.
 */
package com.quavivik.ralnotor.business.content.vo;

import java.io.Serializable;

public class UserInfoVo implements Serializable {
    private String avatar;
    private String nickName;
    private String userName;
    private long userId;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
