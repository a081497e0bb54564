/*
 * Gson-mapped paging block of a response: the item list plus nextPage, timeline and totalCount,
 * each bound to its JSON key by @SerializedName.
 */
package com.quavivik.ralnotor.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Http返回数据的items。pading使用
 */
public class BaseItems<T extends Serializable> implements Serializable {


    @SerializedName("nextPage")
    private boolean nextPage;
    @SerializedName("timeline")
    private long timeline;
    @SerializedName("items")
    private List<T> items;
    @SerializedName("totalCount")
    private int totalCount;

    public boolean getNextPage() {
        return this.nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }

    public long getTimeline() {
        return this.timeline;
    }

    public void setTimeline(long timeline) {
        this.timeline = timeline;
    }

    /**
     * Stays null when the JSON has no items key, so callers check for null as well as for an empty
     * list.
     */
    public List<T> getItems() {
        return this.items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    /**
     * Returns the same nextPage flag as getNextPage.
     */
    public boolean isNextPage() {
        return nextPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
