package com.quavivik.ralnotor.group.space.remote.model.vo;

import java.io.Serializable;

/**
 * One of the student's assignments in a group's list: the task, its type (2 short answer, 3 test
 * paper; the list's own end and "view all" rows use other values), the student's answer if any and
 * whether it was marked.
 */
public class StuAssignmentItemVO implements Serializable {
    private int type;
    private long taskId;
    private long finishCommentId;
    private int evaluateStatus;
    private String taskTitle;
    private String publishTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTaskId() {
        return taskId;
    }

    public long getFinishCommentId() {
        return finishCommentId;
    }

    public int getEvaluateStatus() {
        return evaluateStatus;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getPublishTime() {
        return publishTime;
    }
}
