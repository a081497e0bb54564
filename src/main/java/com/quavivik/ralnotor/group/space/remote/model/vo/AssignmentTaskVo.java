/*
 * Serializable entry for one assignment task: its id, title, publish and call status codes, three
 * participant counts, publish time and source material, with the source details nested in a
 * SourceInfoVo. Getters and setters pass values through unchanged, and the only logic is two
 * boolean helpers over the status codes. The CALL_STATUS_ constants are chained, so
 * CALL_STATUS_NEVER is 0, CALLED is 1 and DISABLE is 2, and changing the first shifts the other
 * two.
 */
package com.quavivik.ralnotor.group.space.remote.model.vo;

import java.io.Serializable;

/**
 * 我的作业列表项
 */

public class AssignmentTaskVo implements Serializable {
    /** 作业未通告（从未点评 不能点评） */
    public static final int CALL_STATUS_NEVER = 0;
    /** 作业已通告（已经点评 可以再评） */
    public static final int CALL_STATUS_CALLED = CALL_STATUS_NEVER + 1;
    /** 作业未通告不能点评（截止时间以后，分数没给完） */
    public static final int CALL_STATUS_DISABLE = CALL_STATUS_CALLED + 1;

    // 是否已通告: 0=未通告，1=已通告
    private int callStatus;

    // 是否已发布: 0=未发布，1=已发布
    private int publishStatus;

    // 当前参做/已参做学员
    private int currentJoinCount;

    // 已批阅学员
    private int finishCount;

    // 应参做/最大容量
    private int initJoinCount;
    // 发布时间:yyyy-MM-dd HH:mm:ss
    private String publishTime;
    /**
     * sourceId and sourceInfo are set on their own; nothing here checks that sourceInfo matches
     * sourceId, and sourceInfo stays null unless set.
     */
    private long sourceId;
    private SourceInfoVo sourceInfo;

    // 素材类型:1=直播,2=视频,3=文档
    private int sourceType;
    private long taskId;

    // 作业名称
    private String taskTitle;

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    /**
     * The time comes back as the raw string it was set with; it is never parsed or checked against
     * the format noted on the field.
     */
    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getCurrentJoinCount() {
        return currentJoinCount;
    }

    public void setCurrentJoinCount(int currentJoinCount) {
        this.currentJoinCount = currentJoinCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getInitJoinCount() {
        return initJoinCount;
    }

    public void setInitJoinCount(int initJoinCount) {
        this.initJoinCount = initJoinCount;
    }

    public int getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public SourceInfoVo getSourceInfo() {
        return sourceInfo;
    }

    public void setSourceInfo(SourceInfoVo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    /**
     * Only publishStatus 1 counts as published; 0, which is also the default when the field is
     * never set, and any other value give false.
     */
    public boolean isPublished() {
        return publishStatus == 1;
    }

    /**
     * True only when callStatus is 0, the value of CALL_STATUS_NEVER. CALL_STATUS_CALLED (1),
     * CALL_STATUS_DISABLE (2) and any other value give false, and a new instance with no status
     * set gives true.
     */
    public boolean isCallEnable() {
        return callStatus == 0;
    }
}
