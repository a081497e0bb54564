/*
 * Serializable holder for one rank row: the base fields give its id, title and cover, and ExtendVO
 * groups the figures shown with them. There are no setters, so values come from filling the object
 * from data.
 */
package com.quavivik.ralnotor.discover.core.trend.data.apimodel.model;

import java.io.Serializable;

/**
 * One row of a rank list: the content and its counts (plays, purchases), price, stars and author.
 */
public class RankItemVO implements Serializable {
    private long contentId;
    private String title;
    private String coverUrl;
    private ExtendVO extend;

    public long getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * Null unless filled, so check it before reading its getters.
     */
    public ExtendVO getExtend() {
        return extend;
    }

    public static class ExtendVO implements Serializable {
        private long playCount;
        private long buyCount;
        private double price;
        private float starNum;
        private String author;

        public long getPlayCount() {
            return playCount;
        }

        public long getBuyCount() {
            return buyCount;
        }

        public double getPrice() {
            return price;
        }

        public float getStarNum() {
            return starNum;
        }

        public String getAuthor() {
            return author;
        }
    }
}
