/*
 * Keeps an int id and two strings, nk and acc, each with a getter and a setter; id starts at 0 and
 * both strings start as null.
 */
package com.quavivik.ralnotor.business.logic.object;

import java.io.Serializable;

public class UserSimpleInfo implements Serializable {
    private int id;
    private String nk;
    private String acc;

    public String getAcc() {
        return acc;
    }

    public String getNk() {
        return nk;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public void setNk(String nk) {
        this.nk = nk;
    }
}
