package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class UserInfoItem2 implements Serializable {
    private long uid;
    private int account;
    private String nick;
    private String gNick;
    private String acc;
    private String gnick;

    public String getAcc() {
        return acc;
    }

    public int getAccount() {
        return account;
    }

    public String getGNick() {
        return gNick;
    }

    public String getGnick() {
        return gnick;
    }

    public String getNick() {
        return nick;
    }

    public long getUid() {
        return uid;
    }
}
