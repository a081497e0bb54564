package com.quavivik.ralnotor.business.tgroup.object;

import java.io.Serializable;

public class TGroupUserListVo implements Serializable {
    private int totalCount;
    private int activeCount;
    private String groupUserListItemVoList;

    public int getActiveCount() {
        return activeCount;
    }

    public String getGroupUserListItemVoList() {
        return groupUserListItemVoList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
