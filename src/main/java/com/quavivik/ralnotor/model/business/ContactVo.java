package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import java.util.List;

public class ContactVo implements Serializable {
    private boolean isExpanded;
    private java.util.List<Object> list;
    private String groupName;
    private int onLineNumber;
    private int groupNumber;
    private long groupId;
    private int groupType;
    private int groupIndex;
    private boolean hasMore;
    private boolean expanded;
    private boolean more;

    public long getGroupId() {
        return groupId;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public int getGroupType() {
        return groupType;
    }

    public java.util.List<Object> getList() {
        return list;
    }

    public int getOnLineNumber() {
        return onLineNumber;
    }

    public boolean hasMore() {
        return more;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setIsExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public void setList(java.util.List<Object> list) {
        this.list = list;
    }

    public void setOnLineNumber(int onLineNumber) {
        this.onLineNumber = onLineNumber;
    }
}
