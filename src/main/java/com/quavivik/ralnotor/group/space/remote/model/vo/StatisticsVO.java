package com.quavivik.ralnotor.group.space.remote.model.vo;

import java.io.Serializable;

/**
 * How often a topic was viewed, commented on and liked.
 */
public class StatisticsVO implements Serializable {
    private int viewCount;
    private int commentCount;
    private int likeCount;

    public int getViewCount() {
        return viewCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }
}
