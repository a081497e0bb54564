package com.quavivik.hsrating.model;

import java.io.Serializable;

/**
 * A rating tag: its id, title and how many ratings chose it.
 */
public class RatingTag implements Serializable {
    private long id;
    private String title;
    private String sum;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
}
