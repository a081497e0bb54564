package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import java.util.List;

public class UserRatingInfo implements Serializable {
    private int ratingCount;
    private String starAvg;
    private String starSum;
    private boolean rated;
    private int score;
    private UserRatingInfo userRatingInfo;
    private long createTime;
    private String ratingContent;
    private String stars;
    private long updateTime;
    private String replyContent;
    private long replyTime;
    private long replyUserId;
    private List<RatingTagInfo> tags;
    private String allTags;
    private RatingVo.RatingVideoInfo ratingVideo;
    private long videoUserId;
    private String videoName;
    private String videoId;
    private long ratingUserId;
    private boolean stick;
    private String ratingNickName;
    private String ratingUserName;
    private String ratingUserAvatar;
    private long tagId;
    private String sum;
    private String title;
    private long objectId;
    private long createdUserId;

    public String getAllTags() {
        return allTags;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getCreatedUserId() {
        return createdUserId;
    }

    public long getObjectId() {
        return objectId;
    }

    public String getRatingContent() {
        return ratingContent;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public String getRatingNickName() {
        return ratingNickName;
    }

    public String getRatingUserAvatar() {
        return ratingUserAvatar;
    }

    public long getRatingUserId() {
        return ratingUserId;
    }

    public String getRatingUserName() {
        return ratingUserName;
    }

    public RatingVo.RatingVideoInfo getRatingVideo() {
        return ratingVideo;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public long getReplyUserId() {
        return replyUserId;
    }

    public String getStarAvg() {
        return starAvg;
    }

    public String getStars() {
        return stars;
    }

    public String getSum() {
        return sum;
    }

    public long getTagId() {
        return tagId;
    }

    public List<RatingTagInfo> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isStick() {
        return stick;
    }

    public void setAllTags(String allTags) {
        this.allTags = allTags;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setRated(boolean rated) {
        this.rated = rated;
    }

    public void setRatingContent(String ratingContent) {
        this.ratingContent = ratingContent;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setRatingUserId(long ratingUserId) {
        this.ratingUserId = ratingUserId;
    }

    public void setRatingVideo(RatingVo.RatingVideoInfo ratingVideo) {
        this.ratingVideo = ratingVideo;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public void setReplyUserId(long replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStarAvg(String starAvg) {
        this.starAvg = starAvg;
    }

    public void setStarSum(String starSum) {
        this.starSum = starSum;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public void setTags(List<RatingTagInfo> tags) {
        this.tags = tags;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserRatingInfo(UserRatingInfo userRatingInfo) {
        this.userRatingInfo = userRatingInfo;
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
