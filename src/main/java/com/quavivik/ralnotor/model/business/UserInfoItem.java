package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class UserInfoItem implements Serializable {
    private long userId;
    private String account;
    private String nick;
    private String gNick;

    public String getAccount() {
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
