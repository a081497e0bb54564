package com.quavivik.ocs.playv5.model;

import java.io.Serializable;

/**
 * One step of the courseware path: the story shown, its page index and the play time reached.
 */
public class StoryHistory implements Serializable {
    public String storyId;
    public int pageIndex;
    public long time;

    public StoryHistory(String storyId, int pageIndex, long time) {
        this.storyId = storyId;
        this.pageIndex = pageIndex;
        this.time = time;
    }

    @Override
    public String toString() {
        return "StoryHistory{storyId=" + storyId + ", pageIndex=" + pageIndex + ", time=" + time + "}";
    }
}
