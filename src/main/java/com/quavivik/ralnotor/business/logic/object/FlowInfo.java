package com.quavivik.ralnotor.business.logic.object;

import java.io.Serializable;

public class FlowInfo implements Serializable {
    private long groupId;

    public long getGroupId() {
        return groupId;
    }
}
