package com.quavivik.ralnotor.group.space.remote.model.vo;

import java.io.Serializable;

/**
 * How often a topic was viewed and commented on.
 */
public class StatisticsVO implements Serializable {
    private int viewCount;
    private int commentCount;

    public int getViewCount() {
        return viewCount;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
