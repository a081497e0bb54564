/*
 * Serializable list entry that pairs a business, given by id, type and a GroupInfoVo, with a count
 * of tasks that have assignments. Fields are stored and returned unchanged. The call status
 * constants repeat AssignmentTaskVo's values 0, 1 and 2, and nothing in this class reads them.
 */
package com.quavivik.ralnotor.group.space.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * “我的作业”Page中列表项
 */

public class AssignmentWithGroupItemVo implements Serializable {
    /** 作业未通告（从未点评 不能点评） */
    public static final int CALL_STATUS_NEVER = 0;
    /** 作业已通告（已经点评 可以再评） */
    public static final int CALL_STATUS_CALLED = CALL_STATUS_NEVER + 1;
    /** 作业未通告不能点评（截止时间以后，分数没给完） */
    public static final int CALL_STATUS_DISABLE = CALL_STATUS_CALLED + 1;
    private int businessId;
    private GroupInfoVo businessInfo;
    private int businessType;
    /** API中返回的字段totalCount，表示有作业的任务数 */
    @SerializedName("totalCount")
    private int taskTotalCount;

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

    /**
     * Gson fills this field from the JSON key totalCount. Renaming the Java field keeps that
     * mapping, but changing the annotation's key breaks it.
     */
    public int getTaskTotalCount() {
        return taskTotalCount;
    }

    public void setTaskTotalCount(int taskTotalCount) {
        this.taskTotalCount = taskTotalCount;
    }
}
