/*
 * Describes one assignment: its business and source ids and details, join and finish counts,
 * publish state and time, call state, and task id, title and type. Two derived checks turn raw
 * codes into booleans: isPublished compares publishStatus with 1, and isCallEnable compares
 * callStatus with CALL_STATUS_NEVER. Gson's SerializedName maps the JSON key type onto taskType.
 */
package com.quavivik.ralnotor.group.space.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AssignmentItemVo implements Serializable {

    /**
     * These are the callStatus codes. Only CALL_STATUS_NEVER enables a call; CALLED and DISABLE
     * both make isCallEnable false.
     */
    public static final int CALL_STATUS_NEVER = 0;
    public static final int CALL_STATUS_CALLED = 1;
    public static final int CALL_STATUS_DISABLE = 2;

    private int businessId;
    private GroupInfoVo businessInfo;
    private int businessType;
    private int callStatus;
    private int currentJoinCount;
    private int finishCount;
    private int initJoinCount;
    private int publishStatus;
    private String publishTime;
    private long sourceId;
    private SourceInfoVo sourceInfo;
    private int sourceType;
    private long taskId;
    private String taskTitle;
    /**
     * Keeps the JSON key as type while the Java field is named taskType. Without the annotation,
     * Gson would look for a key named taskType instead.
     */
    @SerializedName("type")
    private int taskType;

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public GroupInfoVo getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(GroupInfoVo businessInfo) {
        this.businessInfo = businessInfo;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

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

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    /**
     * True only when publishStatus is exactly 1. Any other code, including the default 0 of an
     * unset field, counts as unpublished.
     */
    public boolean isPublished() {
        if (publishStatus == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Example: callStatus 0 gives true, while 1 (called) or 2 (disabled) gives false, and so does
     * any unlisted code such as 3. An unset field is 0, so it counts as callable.
     */
    public boolean isCallEnable() {
        if (callStatus == CALL_STATUS_NEVER) {
            return true;
        } else {
            return false;
        }
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }
}
