package com.quavivik.ralnotor.model.business.group;

import java.io.Serializable;
import java.util.List;

public class TGroupUserVo implements Serializable {
    private int uid;
    private String acc;
    private String gnick;
    private String nick;
    private int identity;
    private String title;
    private int status;
    /**
     * The user's avatar in its sizes; null when the list carried none.
     */
    private List<UserAvatarVo> avatars;

    public String getAcc() {
        return acc;
    }

    public String getGnick() {
        return gnick;
    }

    public int getIdentity() {
        return identity;
    }

    public String getNick() {
        return nick;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public List<UserAvatarVo> getAvatars() {
        return avatars;
    }

    public int getUid() {
        return uid;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public void setGnick(String gnick) {
        this.gnick = gnick;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
