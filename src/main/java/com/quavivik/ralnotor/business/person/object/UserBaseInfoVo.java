/*
 * Read-only holder of a user's nickname, user name and avatar string. There is no setter or
 * constructor, so each field starts null.
 */
package com.quavivik.ralnotor.business.person.object;

import java.io.Serializable;

public class UserBaseInfoVo implements Serializable {
    private String nickName;
    private String userName;
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }
}
