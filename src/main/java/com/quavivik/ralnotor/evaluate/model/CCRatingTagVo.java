package com.quavivik.ralnotor.evaluate.model;

import java.io.Serializable;

/**
 * Description: 评价标签 (a rating tag: its id, title and how many ratings chose it)
 */
public class CCRatingTagVo implements Serializable {
    private long tagId;
    private String title;
    private String sum;

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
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
