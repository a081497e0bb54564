package com.quavivik.ralnotor.business.tgroup.object;

import java.io.Serializable;

public class TGroupUserListItemVo implements Serializable {
    private int identity;
    private long userId;
    private int activity;

    public int getActivity() {
        return activity;
    }

    public int getIdentity() {
        return identity;
    }

    public long getUserId() {
        return userId;
    }
}
