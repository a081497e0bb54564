/*
 * Serializable holder of one activity id, set and read directly; an unset id reads as 0.
 */
package com.quavivik.ralnotor.model.business.group;

import java.io.Serializable;

public class FissionActivityPopupInfoVo implements Serializable {
    private long activityId;

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }
}
