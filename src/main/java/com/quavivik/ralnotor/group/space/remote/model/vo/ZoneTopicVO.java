/*
 * Serializable page of ZoneTopicItemVO entries, with a flag for whether another page follows and a
 * timeline value, all stored and returned as given.
 */
package com.quavivik.ralnotor.group.space.remote.model.vo;

import java.io.Serializable;
import java.util.List;

public class ZoneTopicVO implements Serializable{

    private List<ZoneTopicItemVO> items;

    private boolean nextPage;

    private long timeline;


    /**
     * Hands back the stored list itself rather than a copy, so edits by a caller change this page.
     * It is null until set.
     */
    public List<ZoneTopicItemVO> getItems() {
        return items;
    }

    public void setItems(List<ZoneTopicItemVO> items) {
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
