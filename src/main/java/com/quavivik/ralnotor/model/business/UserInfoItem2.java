package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class UserInfoItem2 implements Serializable {
    private long uid;

    public long getUid() {
        return uid;
    }
}
