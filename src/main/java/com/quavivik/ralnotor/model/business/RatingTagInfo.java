package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import java.util.List;

public class RatingTagInfo implements Serializable {
    private int ratingCount;
    private String starAvg;
    private String starSum;
    private String rated;
    private int score;
    private String userRatingInfo;
    private long createTime;
    private String ratingContent;
    private String stars;
    private long updateTime;
    private String replyContent;
    private long replyTime;
    private long replyUserId;
    private String sum;
    private long tagId;
    private String title;
    private List<RatingTagInfo> tags;
    private long ratingUserId;
    private boolean stick;
    private String ratingNickName;
    private String ratingUserName;
    private String ratingUserAvatar;
    private String ratingVideo;
    private String allTags;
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

    public String getRatingVideo() {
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

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setRated(String rated) {
        this.rated = rated;
    }

    public void setRatingContent(String ratingContent) {
        this.ratingContent = ratingContent;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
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

    public void setSum(String sum) {
        this.sum = sum;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public void setTags(List<RatingTagInfo> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserRatingInfo(String userRatingInfo) {
        this.userRatingInfo = userRatingInfo;
    }
}
