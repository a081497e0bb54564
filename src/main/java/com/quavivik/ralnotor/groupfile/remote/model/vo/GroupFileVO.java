/*
 * Carries one page of a group's files: the items, whether another page follows, a timeline value
 * and a total. getItems returns the same list that setItems stored, so callers share it; total can
 * be read but not set through this class.
 */
package com.quavivik.ralnotor.groupfile.remote.model.vo;

import java.util.List;
import java.io.Serializable;

/**
 * One page of a group's files.
 */
public class GroupFileVO implements Serializable {
    private List<GroupFileItemVO> items;
    private boolean nextPage;
    private long timeline;
    private int total;

    public List<GroupFileItemVO> getItems() {
        return items;
    }

    public void setItems(List<GroupFileItemVO> items) {
        this.items = items;
    }

    public boolean isNextPage() {
        return nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }

    public long getTimeline() {
        return timeline;
    }

    public void setTimeline(long timeline) {
        this.timeline = timeline;
    }

    public int getTotal() {
        return total;
    }
}
