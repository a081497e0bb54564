/*
 * Describes a single created rating and its author's user ID, star count, text, tags and
 * timestamps. The class is a serializable bean with no logic. Each getter returns exactly the
 * value its setter stored, with no validation or conversion. The timestamps are kept as Strings,
 * so the class does not parse or check their format.
 */
package com.quavivik.ralnotor.evaluate.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 创建评价
 */

public class CCRatingCreateVo implements Serializable {
    private String createdTime;
    /**
     * A primitive boolean, so it reads false until it is set.
     */
    private boolean newRating;
    private String ratingContent;
    /**
     * The star value is an int here, while the create request body sends a float.
     */
    private int ratingStar;
    private int ratingUserId;
    private List<CCRatingTagVo> tags;
    private String updatedTime;

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public boolean isNewRating() {
        return newRating;
    }

    public void setNewRating(boolean newRating) {
        this.newRating = newRating;
    }

    public String getRatingContent() {
        return ratingContent;
    }

    public void setRatingContent(String ratingContent) {
        this.ratingContent = ratingContent;
    }

    public int getRatingStar() {
        return ratingStar;
    }

    public void setRatingStar(int ratingStar) {
        this.ratingStar = ratingStar;
    }

    public int getRatingUserId() {
        return ratingUserId;
    }

    public void setRatingUserId(int ratingUserId) {
        this.ratingUserId = ratingUserId;
    }

    public List<CCRatingTagVo> getTags() {
        return tags;
    }

    /**
     * The list is stored by reference, not copied, so later changes to the caller's list show
     * through getTags.
     */
    public void setTags(List<CCRatingTagVo> tags) {
        this.tags = tags;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    /**
     * A nested class with no fields or methods.
     */
    public static class Empty {}
}
