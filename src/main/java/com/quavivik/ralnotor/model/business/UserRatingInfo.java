package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class UserRatingInfo implements Serializable {
    private long videoUserId;
    private String videoName;
    private String videoId;
    private String ratingContent;
    private long createTime;
    private long ratingUserId;
    private String stars;
    private long updateTime;
    private String tags;

    public String getRatingContent() {
        return ratingContent;
    }

    public long getRatingUserId() {
        return ratingUserId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setRatingContent(String ratingContent) {
        this.ratingContent = ratingContent;
    }

    public void setRatingUserId(long ratingUserId) {
        this.ratingUserId = ratingUserId;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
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
