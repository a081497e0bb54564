/*
 * Holds one user's rating of an object: its author, stars, text with creation and update times,
 * the reply with its user id and time, and the chosen tags. Times stay strings; nothing here
 * parses them. Only ratingUser has a setter.
 */
package com.quavivik.ralnotor.evaluate.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 用户对某对象的评价 (one user's rating of an object, with the reply to it)
 */
public class CCUserRatingInfoVo implements Serializable {
    private CCRatingUserVo ratingUser;
    private int stars;
    private String ratingContent;
    private String createdTime;
    private String updatedTime;
    private String replyContent;
    /**
     * Stays 0 unless filled.
     */
    private int repliedUserId;
    private String repliedTime;
    /**
     * Null unless filled; no empty list is made here.
     */
    private List<CCRatingTagVo> tags;

    public CCRatingUserVo getRatingUser() {
        return ratingUser;
    }

    public void setRatingUser(CCRatingUserVo ratingUser) {
        this.ratingUser = ratingUser;
    }

    public int getStars() {
        return stars;
    }

    public String getRatingContent() {
        return ratingContent;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public int getRepliedUserId() {
        return repliedUserId;
    }

    public String getRepliedTime() {
        return repliedTime;
    }

    public List<CCRatingTagVo> getTags() {
        return tags;
    }
}
