package com.quavivik.ralnotor.model.business.group;

import java.io.Serializable;

/**
 * A group's live (activity) state as the group core reports it: status 1 is live.
 */
public class TGroupBaseActiveInfoVo implements Serializable {
    private int groupId;
    private int status;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
