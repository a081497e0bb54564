/*
 * Pairs a long group id with an int sort value; both have a getter and a setter and start at 0.
 */
package com.quavivik.ralnotor.business.logic.object;

import java.io.Serializable;

public class FlowInfo implements Serializable {
    private long groupId;

    public long getGroupId() {
        return groupId;
    }

    private int sort;

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
