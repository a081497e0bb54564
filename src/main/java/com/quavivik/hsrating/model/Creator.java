/*
 * Plain serializable holder for the person who wrote a rating, read and set through getters and
 * setters.
 */
package com.quavivik.hsrating.model;

import java.io.Serializable;

/**
 * The author of a rating: user id, shown name and avatar url.
 */
public class Creator implements Serializable {
    /**
     * The user id; RatingReply keeps the same kind of id for a reply's author.
     */
    private long hujiangid;
    private String name;
    private String imageUrl;

    public long getHujiangid() {
        return hujiangid;
    }

    public void setHujiangid(long hujiangid) {
        this.hujiangid = hujiangid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
