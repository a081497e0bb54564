package com.quavivik.ralnotor.business.logic.object;

import java.io.Serializable;

public class UserSimpleInfo implements Serializable {
    private String nk;
    private String acc;

    public String getAcc() {
        return acc;
    }

    public String getNk() {
        return nk;
    }
}
