/*
 * Serializable record of one rating of a video: who rated it and how many stars, its text and
 * tags, when it was created and updated, whether it is stuck, and any reply with its author and
 * time.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import java.util.List;

public class UserRatingInfo implements Serializable {
    private long videoUserId;
    private String videoName;
    private String videoId;
    private String ratingContent;
    /**
     * Times are kept as strings exactly as given; nothing here parses or compares them, so sort
     * order depends on their format.
     */
    private String createTime;
    private long ratingUserId;
    private String ratingNickName;
    private String ratingUserName;
    private String ratingUserAvatar;
    /**
     * Stars is a float, so a half star such as 4.5 fits; no range is enforced here.
     */
    private float stars;
    private String updateTime;
    /**
     * The field is named isStick and is read through isStick(); no setter exists for it here, so
     * it stays false unless it is filled another way.
     */
    private boolean isStick;
    private String replyContent;
    private long replyUserId;
    private String replyTime;
    /**
     * setTags stores the given list and getTags returns that same reference, so changes a caller
     * makes to the returned list show in this object.
     */
    private List<RatingTagInfo> tags;

    public String getRatingContent() {
        return ratingContent;
    }

    public long getRatingUserId() {
        return ratingUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public float getStars() {
        return stars;
    }

    public boolean isStick() {
        return isStick;
    }

    public String getRatingNickName() {
        return ratingNickName;
    }

    public String getRatingUserName() {
        return ratingUserName;
    }

    public String getRatingUserAvatar() {
        return ratingUserAvatar;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public long getReplyUserId() {
        return replyUserId;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public List<RatingTagInfo> getTags() {
        return tags;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setRatingContent(String ratingContent) {
        this.ratingContent = ratingContent;
    }

    public void setRatingUserId(long ratingUserId) {
        this.ratingUserId = ratingUserId;
    }

    public void setStars(float stars) {
        this.stars = stars;
    }

    public void setTags(List<RatingTagInfo> tags) {
        this.tags = tags;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyUserId(long replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoUserId(long videoUserId) {
        this.videoUserId = videoUserId;
    }
}
