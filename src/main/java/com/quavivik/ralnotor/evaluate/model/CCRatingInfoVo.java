/*
 * Summarises the ratings of one object, with its title, source URL, creator, tags and the current
 * user's own rating info. It is a serializable bean. Every value comes from its own setter, and no
 * method computes one field from another. The aggregate fields starAvg, starSum and ratingCount
 * are stored separately.
 */
package com.quavivik.ralnotor.evaluate.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 评价基本信息类
 */

public class CCRatingInfoVo implements Serializable {
    private int createdUserId;
    private int ratingCount;
    /**
     * The object ID is a long, while the user IDs in this class are ints.
     */
    private long objectId;
    private String sourceUrl;
    /**
     * Nothing here derives starAvg from starSum and ratingCount. For example, setting starSum to 9
     * leaves starAvg unchanged, so a caller must set each of these values itself.
     */
    private float starAvg;
    private int starSum;
    private String title;
    private List<CCRatingTagVo> tags;
    /**
     * A nested object that stays null unless it is set. Callers must check for null before reading
     * its fields.
     */
    private CCUserRatingInfoVo userRatingInfo;
    /**
     * The explicit 0 matches the int default, so score reads 0 until setScore is called.
     */
    private int score = 0;

    public int getCreatedUserId() {
        return createdUserId;
    }

    public void setCreatedUserId(int createdUserId) {
        this.createdUserId = createdUserId;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public float getStarAvg() {
        return starAvg;
    }

    public void setStarAvg(float starAvg) {
        this.starAvg = starAvg;
    }

    public int getStarSum() {
        return starSum;
    }

    public void setStarSum(int starSum) {
        this.starSum = starSum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CCRatingTagVo> getTags() {
        return tags;
    }

    public void setTags(List<CCRatingTagVo> tags) {
        this.tags = tags;
    }

    public CCUserRatingInfoVo getUserRatingInfo() {
        return userRatingInfo;
    }

    public void setUserRatingInfo(CCUserRatingInfoVo userRatingInfo) {
        this.userRatingInfo = userRatingInfo;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
