/*
 * Serializable page of TopicListItemVO entries, with a flag for whether another page follows and a
 * timeline value, all stored and returned as given.
 */
package com.quavivik.ralnotor.group.space.remote.model.vo;

import java.io.Serializable;
import java.util.List;

public class TopicListVO implements Serializable {

    private List<TopicListItemVO> items;

    private boolean nextPage;

    private long timeline;

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes show up in this
     * object. It is null until set.
     */
    public List<TopicListItemVO> getItems() {
        return items;
    }

    public void setItems(List<TopicListItemVO> items) {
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


}
