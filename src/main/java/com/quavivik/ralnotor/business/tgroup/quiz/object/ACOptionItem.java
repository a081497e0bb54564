/*
 * Mutable answer-card option holding an id, content text and a count, each with a getter and
 * setter.
 */
package com.quavivik.ralnotor.business.tgroup.quiz.object;

import java.io.Serializable;

public class ACOptionItem implements Serializable {
    private long id;
    private int count;
    private String content;

    public int getCount() {
        return count;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Stores the count as given; nothing here increments it or keeps it non-negative.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
