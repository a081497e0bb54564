/*
 * Read-only user record with the short field names uid, acc, nick and gnick; no method here sets
 * them, and uid is a long.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class UserInfoItem2 implements Serializable {
    private long uid;
    private String acc;
    private String nick;
    private String gnick;

    public String getAcc() {
        return acc;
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
