/*
 * Pairs a task count with the business id and business type it applies to. All three are longs, so
 * int-typed ids widen into them without loss.
 */
package com.quavivik.ralnotor.group.space.remote.model.vo;

import java.io.Serializable;

public class AssignmentCountVO implements Serializable{
    private long taskCount;
    private long businessId;
    private long businessType;

    public long getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(long taskCount) {
        this.taskCount = taskCount;
    }

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public long getBusinessType() {
        return businessType;
    }

    public void setBusinessType(long businessType) {
        this.businessType = businessType;
    }
}
