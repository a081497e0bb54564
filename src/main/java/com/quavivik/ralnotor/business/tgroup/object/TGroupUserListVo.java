/*
 * Mutable group member list with total and active counts kept beside it. The class does not derive
 * either count from the list, so they can differ from its size and must be set separately.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import java.io.Serializable;
import java.util.List;

public class TGroupUserListVo implements Serializable {
    private int totalCount;
    private int activeCount;
    private List<TGroupUserListItemVo> groupUserListItemVoList;

    public int getActiveCount() {
        return activeCount;
    }

    public void setActiveCount(int activeCount) {
        this.activeCount = activeCount;
    }

    /**
     * Returns the stored reference, null until set.
     */
    public List<TGroupUserListItemVo> getGroupUserListItemVoList() {
        return groupUserListItemVoList;
    }

    public void setGroupUserListItemVoList(List<TGroupUserListItemVo> groupUserListItemVoList) {
        this.groupUserListItemVoList = groupUserListItemVoList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
