/*
 * User profile for reading only: an id, a nickname, a user name, an avatar URL and a modifyName
 * flag, with getters only. Unset fields keep Java defaults, such as false for modifyName.
 */
package com.quavivik.ralnotor.model.personal;

import java.io.Serializable;

public class CompanyUserInfoVo implements Serializable {
    private long userId;
    private String nickName;
    private String userName;
    private String avatar;
    private boolean modifyName;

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

    public boolean isModifyName() {
        return modifyName;
    }
}
