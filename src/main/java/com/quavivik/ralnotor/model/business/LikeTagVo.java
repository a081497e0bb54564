/*
 * A tag with an id, a name and a category code, each a plain mutable field. tagId and category are
 * 0 until they are set.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class LikeTagVo implements Serializable {
    private String tagName;
    private long tagId;
    private int category;

    public int getCategory() {
        return category;
    }

    public long getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
