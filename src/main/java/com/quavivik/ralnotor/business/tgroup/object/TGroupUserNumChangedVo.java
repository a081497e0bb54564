package com.quavivik.ralnotor.business.tgroup.object;

import java.io.Serializable;

public class TGroupUserNumChangedVo implements Serializable {
    private int identity;
    private long groupId;

    public long getGroupId() {
        return groupId;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }
}
