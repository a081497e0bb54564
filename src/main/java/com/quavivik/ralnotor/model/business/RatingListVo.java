/*
 * A ratings list response: a status, a message and one page of RatingListData, all read-only here.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import java.util.List;

public class RatingListVo implements Serializable {
    private int status;
    /**
     * Stays null unless it is filled from outside, so check it before reading the items.
     */
    private RatingListData data;
    private String message;

    public RatingListData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    /** One page of ratings: the total count and this page's items. */
    public static class RatingListData implements Serializable {
        private int total;
        private List<RatingItemInfo> items;

        public int getTotal() {
            return total;
        }

        public List<RatingItemInfo> getItems() {
            return items;
        }
    }
}
