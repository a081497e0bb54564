package com.quavivik.ralnotor.model.content;

import java.io.Serializable;

public class TaskInfoVo implements Serializable {

    private long taskId;
    private String taskName;
    /** 2: a notice the user can open, 3: a notice hidden from the user. */
    private int type;

    public long getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getType() {
        return type;
    }
}
