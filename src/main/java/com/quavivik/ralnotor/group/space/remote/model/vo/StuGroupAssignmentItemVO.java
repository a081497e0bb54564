/*
 * Nests two Serializable beans: BusinessInfoBean for how the group is shown and TaskListBean for
 * each task, which links on to a SourceInfoVo. Apart from unfinishCount, which has a setter, every
 * value is read-only here, and nothing here keeps the counts in step with the size of taskList.
 */
package com.quavivik.ralnotor.group.space.remote.model.vo;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the student's own assignments ("my assignments"): the group, its counts of done and
 * open tasks, and the open tasks.
 */
public class StuGroupAssignmentItemVO implements Serializable {
    private long businessId;
    private BusinessInfoBean businessInfo;
    private int finishCount;
    private int unfinishCount;
    private int evaluateCount;
    /**
     * Null unless filled; check before iterating.
     */
    private List<TaskListBean> taskList;

    public long getBusinessId() {
        return businessId;
    }

    public BusinessInfoBean getBusinessInfo() {
        return businessInfo;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public int getUnfinishCount() {
        return unfinishCount;
    }

    /**
     * The sole setter, so the open-task count can be adjusted in place; finishCount is not changed
     * with it.
     */
    public void setUnfinishCount(int unfinishCount) {
        this.unfinishCount = unfinishCount;
    }

    public int getEvaluateCount() {
        return evaluateCount;
    }

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    /** The group the tasks belong to. */
    public static class BusinessInfoBean implements Serializable {
        private String avatar;
        private String groupName;
        private String openType;
        private int isCharge;

        public String getAvatar() {
            return avatar;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getOpenType() {
            return openType;
        }

        /**
         * Returns the raw int flag, not a boolean, despite the is prefix.
         */
        public int isCharge() {
            return isCharge;
        }
    }

    /** One open task of the group. */
    public static class TaskListBean implements Serializable {
        private long taskId;
        private String taskTitle;
        private String createdTime;
        /**
         * Per task, separate from the group's finishCount.
         */
        private int finishCount;
        private SourceInfoVo sourceInfo;

        public long getTaskId() {
            return taskId;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public int getFinishCount() {
            return finishCount;
        }

        public SourceInfoVo getSourceInfo() {
            return sourceInfo;
        }
    }
}
