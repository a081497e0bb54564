package com.quavivik.ralnotor.business.tgroup.object;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Base of the group notifications and requests: the id of the group they concern.
 */
@Keep
public class TGroupIdVo implements Serializable {

    private long groupId;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
