/*
 * A rating tag with an id, a title and a sum. The sum is kept as a String rather than a number.
 * Every field has a plain getter and setter.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class RatingTagInfo implements Serializable {
    private String sum;
    private long tagId;
    private String title;

    public String getSum() {
        return sum;
    }

    public long getTagId() {
        return tagId;
    }

    public String getTitle() {
        return title;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
