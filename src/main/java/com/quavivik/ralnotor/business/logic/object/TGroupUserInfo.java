/*
 * Holds a group member's long id, identity, account, gNick and nick, each with a setter.
 */
package com.quavivik.ralnotor.business.logic.object;

import java.io.Serializable;

public class TGroupUserInfo implements Serializable {
    private long userId;
    private int identity;
    /**
     * account is kept as an int here, not as a string.
     */
    private int account;
    /**
     * gNick and nick are separate fields; getGNick and getNick each return their own value, with
     * no fallback from one to the other.
     */
    private String gNick;
    private String nick;

    public int getAccount() {
        return account;
    }

    public String getGNick() {
        return gNick;
    }

    public String getNick() {
        return nick;
    }

    public long getUserId() {
        return userId;
    }

    public void setAccount(int account) {
        this.account = account;
    }

    public void setGNick(String gNick) {
        this.gNick = gNick;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
