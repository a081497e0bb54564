/*
 * Holds one rated content item as a plain mutable implementation of IRatingContent. The identity
 * fields (contentID, creatorID, contentTitle, businessType) are filled through setters that are
 * not part of the interface, so code that holds only the IRatingContent type can read them but not
 * change them. The star, ratingTimes and tag values can be changed through the interface setters.
 * No constructor sets anything, so every object field starts as null and the numeric fields start
 * at zero.
 */
package com.quavivik.ralnotor.evaluate.impl;

import com.quavivik.hsrating.model.IRatingContent;
import com.quavivik.hsrating.model.RatingAllTags;

import org.jetbrains.annotations.NotNull;

public class RatingContentImpl implements IRatingContent {

    private String contentID;
    private String creatorID;
    private String contentTitle;
    private int businessType;
    private float star;
    private long ratingTimes;
    private RatingAllTags ratingAllTags;

    @Override
    public int getBusinessType() {
        return businessType;
    }

    @NotNull
    @Override
    public String getContentID() {
        return contentID;
    }

    @NotNull
    @Override
    public String getContentTitle() {
        return contentTitle;
    }

    @NotNull
    @Override
    public String getCreatorID() {
        return creatorID;
    }

    @Override
    public float getStar() {
        return star;
    }

    @Override
    public void setStar(float star) {
        this.star=star;
    }

    @Override
    public long getRatingTimes() {
        return ratingTimes;
    }

    @Override
    public void setRatingTimes(long ratingTimes) {
        this.ratingTimes=ratingTimes;
    }

    @NotNull
    @Override
    public RatingAllTags getRatingTags() {
        return ratingAllTags;
    }

    /**
     * Replaces the whole tag object; nothing is merged.
     */
    @Override
    public void setRatingTags(RatingAllTags ratingAllTags) {
        this.ratingAllTags=ratingAllTags;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setCreatorID(String creatorID) {
        this.creatorID = creatorID;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }
}
