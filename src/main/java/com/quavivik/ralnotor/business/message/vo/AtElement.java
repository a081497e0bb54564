/*
 * An element naming one user by int id, user name, nick name and gNickName; each field has a
 * getter and a setter.
 */
package com.quavivik.ralnotor.business.message.vo;

import java.io.Serializable;

public class AtElement extends BaseElement implements Serializable {
    private int userId;
    private String userName;
    private String nickName;
    private String gNickName;

    public String getNickName() {
        return nickName;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The accessors keep the field's lowercase g, getgNickName and setgNickName, so callers must
     * spell them that way.
     */
    public String getgNickName() {
        return gNickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setgNickName(String gNickName) {
        this.gNickName = gNickName;
    }
}
