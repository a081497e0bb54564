package com.quavivik.ralnotor.business.tgroup.quiz.object;

import java.io.Serializable;

public class ACOptionItem implements Serializable {
    private long userId;
    private int account;
    private String nick;
    private String gNick;
    private int identity;
    private long id;
    private int count;
    private String content;

    public void setAccount(int account) {
        this.account = account;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGNick(String gNick) {
        this.gNick = gNick;
    }

    public void setId(long id) {
        this.id = id;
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
