/*
 * Serializable holder for two tag lists, all and current; both start empty, so the getters return
 * non-null until a setter stores null.
 */
package com.quavivik.hsrating.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RatingAllTags implements Serializable {
    private List<RatingTag> all = new ArrayList<>();
    private List<RatingTag> current = new ArrayList<>();

    public List<RatingTag> getAll() {
        return all;
    }

    public void setAll(List<RatingTag> all) {
        this.all = all;
    }

    public List<RatingTag> getCurrent() {
        return current;
    }

    public void setCurrent(List<RatingTag> current) {
        this.current = current;
    }
}
