/*
 * Holds one entry in a rating list. The entry covers the rater's text, stars and tags, an optional
 * reply from another user, and a flag for whether the entry is stuck. The class is a serializable
 * bean with independent getters and setters. No method links one field to another, and the
 * timestamps stay as unparsed Strings.
 */
package com.quavivik.ralnotor.evaluate.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 评价条目的基本信息
 */
public class CCRatingItemInfoVo implements Serializable {
    private String createdTime;
    private long objectId;
    private String ratingContent;
    /**
     * The rater appears twice, once as this object and once as ratingUserId. Neither setter
     * updates the other, so the two can differ unless the caller keeps them matched.
     */
    private CCRatingUserVo ratingUser;
    private int ratingUserId;
    /**
     * The reply fields start as null for the time and content and 0 for the user ID. Those
     * defaults are the only way to tell that an entry has no reply.
     */
    private String repliedTime;
    private int repliedUserId;
    private String replyContent;
    /**
     * Stars are an int here, unlike the float used in the create request body.
     */
    private int stars;
    /**
     * A primitive boolean, so an entry reads as not stuck until setStickSet(true) is called.
     */
    private boolean stickSet;
    private List<CCRatingTagVo> tags;
    private String updatedTime;

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public String getRatingContent() {
        return ratingContent;
    }

    public void setRatingContent(String ratingContent) {
        this.ratingContent = ratingContent;
    }

    public int getRatingUserId() {
        return ratingUserId;
    }

    public void setRatingUserId(int ratingUserId) {
        this.ratingUserId = ratingUserId;
    }

    public String getRepliedTime() {
        return repliedTime;
    }

    public void setRepliedTime(String repliedTime) {
        this.repliedTime = repliedTime;
    }

    public int getRepliedUserId() {
        return repliedUserId;
    }

    public void setRepliedUserId(int repliedUserId) {
        this.repliedUserId = repliedUserId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public boolean isStickSet() {
        return stickSet;
    }

    public void setStickSet(boolean stickSet) {
        this.stickSet = stickSet;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public CCRatingUserVo getRatingUser() {
        return ratingUser;
    }

    public void setRatingUser(CCRatingUserVo ratingUser) {
        this.ratingUser = ratingUser;
    }

    public List<CCRatingTagVo> getTags() {
        return tags;
    }

    /**
     * The list is stored as given rather than copied, so the caller and this object share it.
     */
    public void setTags(List<CCRatingTagVo> tags) {
        this.tags = tags;
    }
}
