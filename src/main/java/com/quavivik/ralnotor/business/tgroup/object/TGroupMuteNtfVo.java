package com.quavivik.ralnotor.business.tgroup.object;

import java.io.Serializable;

public class TGroupMuteNtfVo implements Serializable {
    private long groupId;

    public long getGroupId() {
        return groupId;
    }
}
