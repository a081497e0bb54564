/*
 * Wraps the response to a rating reply: a status code, a message, and a RatingReplyInfo that holds
 * the reply together with the rating totals returned with it. The outer class exposes the three
 * values through getters and setters. The nested class holds the reply and rating text, two user
 * ids, and star and count figures. No key is annotated, so each value maps by its field name.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import android.support.annotation.Keep;


/**
 * Description: 评论回复实体类
 */
@Keep
public class RatingReplyVo implements Serializable {

    /**
     * Null until it is set, so callers must check it before they read any reply field.
     */
    private RatingReplyInfo data;
    private String message;
    private int status;

    public RatingReplyInfo getData() {
        return data;
    }

    public void setData(RatingReplyInfo data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Non-static and package-private, so each instance is tied to an enclosing RatingReplyVo, and
     * code outside this package cannot name the type even though getData returns it.
     */
    class RatingReplyInfo implements Serializable {

        String createTime;
        boolean isNew;
        String updateTime;
        int replyUserId;
        int replyToUserId;
        /**
         * starSum, starAvg and ratingCount are stored as received and never checked against one
         * another; nothing here divides starSum by ratingCount.
         */
        float starSum;
        String replyContent;
        String ratingContent;
        int ratingCount;
        float ratingStar;
        float starAvg;

        /**
         * The private constructor stops code outside RatingReplyVo from calling new, so values
         * arrive through the setters or through reflective mapping.
         */
        private RatingReplyInfo() {
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public boolean isNew() {
            return isNew;
        }

        public void setNew(boolean aNew) {
            isNew = aNew;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getReplyUserId() {
            return replyUserId;
        }

        public void setReplyUserId(int replyUserId) {
            this.replyUserId = replyUserId;
        }

        public int getReplyToUserId() {
            return replyToUserId;
        }

        public void setReplyToUserId(int replyToUserId) {
            this.replyToUserId = replyToUserId;
        }

        public float getStarSum() {
            return starSum;
        }

        public void setStarSum(float starSum) {
            this.starSum = starSum;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public String getRatingContent() {
            return ratingContent;
        }

        public void setRatingContent(String ratingContent) {
            this.ratingContent = ratingContent;
        }

        public int getRatingCount() {
            return ratingCount;
        }

        public void setRatingCount(int ratingCount) {
            this.ratingCount = ratingCount;
        }

        public float getRatingStar() {
            return ratingStar;
        }

        public void setRatingStar(float ratingStar) {
            this.ratingStar = ratingStar;
        }

        public float getStarAvg() {
            return starAvg;
        }

        public void setStarAvg(float starAvg) {
            this.starAvg = starAvg;
        }
    }
}
