/*
 * The answer to creating a rating: a status, a message, the nested RatingData and a contentId.
 * contentId is the only field this class lets a caller change, so it can be set after the rest has
 * been filled.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import java.util.List;

public class RatingCreateVo implements Serializable {
    private int status;
    private String message;
    private long contentId;
    private RatingData data;

    public long getContentId() {
        return contentId;
    }

    public RatingData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    /** The created rating as the server returns it: the score it added and the content's rating after it. */
    public static class RatingData implements Serializable {
        /**
         * A boxed Integer, so it is null when no score came back. Unboxing it into an int without
         * a null check throws NullPointerException.
         */
        private Integer addScore;
        private List<RatingTagInfo> tags;
        /**
         * starAvg, starSum and ratingCount are stored separately, and nothing here works out the
         * average from the sum and the count.
         */
        private float starAvg;
        private float starSum;
        private int ratingCount;
        private String ratingContent;
        /**
         * Both times are kept as raw strings and are not parsed here.
         */
        private String createTime;
        private String updateTime;
        private long ratingUserId;
        private float ratingStar;

        public Integer getAddScore() {
            return addScore;
        }

        public List<RatingTagInfo> getTags() {
            return tags;
        }

        public float getStarAvg() {
            return starAvg;
        }

        public float getStarSum() {
            return starSum;
        }

        public int getRatingCount() {
            return ratingCount;
        }

        public String getRatingContent() {
            return ratingContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public long getRatingUserId() {
            return ratingUserId;
        }

        public float getRatingStar() {
            return ratingStar;
        }
    }
}
