package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class UserInfoItem implements Serializable {
    private long userId;
    private int account;
    private String nick;
    private String gNick;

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
}
