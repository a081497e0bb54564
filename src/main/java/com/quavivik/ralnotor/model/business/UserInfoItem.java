/*
 * Serializable user record: an id, an account, a nickname, a second nickname gNick and an identity
 * int, set through setters and read through getters.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class UserInfoItem implements Serializable {
    private long userId;
    private String account;
    private String nick;
    private String gNick;
    private int identity;

    public String getAccount() {
        return account;
    }

    /**
     * The accessor for gNick is getGNick, with both letters capital, and callers must use that
     * name.
     */
    public String getGNick() {
        return gNick;
    }

    public String getNick() {
        return nick;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setGNick(String gNick) {
        this.gNick = gNick;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }
}
