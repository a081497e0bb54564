/*
 * Records a call count, a creation time kept as a string, and a push status flag, with plain
 * accessors and Java serialization support.
 */
package com.quavivik.ralnotor.group.space.remote.model.vo;

import java.io.Serializable;

public class AssignmentCallInfoVo implements Serializable{

    /**
     * callCount stays 0 and pushStatus stays false until they are set.
     */
    private int callCount;
    private String createdTime;
    private boolean pushStatus;


    public int getCallCount() {
        return callCount;
    }

    public void setCallCount(int callCount) {
        this.callCount = callCount;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public boolean isPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(boolean pushStatus) {
        this.pushStatus = pushStatus;
    }
}
