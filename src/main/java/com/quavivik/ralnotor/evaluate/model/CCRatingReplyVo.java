/*
 * Carries a rating together with the reply written to it. It holds the rater's ID, text and stars,
 * and the replier's ID, text and time. The class is a serializable bean with no logic, so each
 * getter returns what its setter stored. The rater and the replier are held in separate fields,
 * and the code does not compare them.
 */
package com.quavivik.ralnotor.evaluate.model;

import java.io.Serializable;

/**
 * Description: 评价回复
 */
public class CCRatingReplyVo implements Serializable {
    private String createdTime;
    /**
     * A primitive boolean, so it reads false until it is set.
     */
    private boolean newReply;
    private String ratingContent;
    private int ratingStar;
    private int ratingUserId;
    /**
     * repliedTime is separate from createdTime and updatedTime. All three are free-form Strings
     * that the class never orders or checks.
     */
    private String repliedTime;
    private String replyContent;
    /**
     * This is a different field from ratingUserId. A default of 0 means no replier ID has been
     * set.
     */
    private int replyUserId;
    private String updatedTime;

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public boolean isNewReply() {
        return newReply;
    }

    public void setNewReply(boolean newReply) {
        this.newReply = newReply;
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

    public String getRepliedTime() {
        return repliedTime;
    }

    public void setRepliedTime(String repliedTime) {
        this.repliedTime = repliedTime;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public int getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(int replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }
}
