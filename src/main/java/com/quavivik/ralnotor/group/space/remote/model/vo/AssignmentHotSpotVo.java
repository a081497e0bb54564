/*
 * Holds the two integer statuses manageTaskStatus and taskStatus, with no logic beyond accessors.
 * No named constants for their values exist here.
 */
package com.quavivik.ralnotor.group.space.remote.model.vo;

import java.io.Serializable;

public class AssignmentHotSpotVo implements Serializable {

    private int manageTaskStatus;
    private int taskStatus;

    public int getManageTaskStatus() {
        return manageTaskStatus;
    }

    public void setManageTaskStatus(int manageTaskStatus) {
        this.manageTaskStatus = manageTaskStatus;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }
}
