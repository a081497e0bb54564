/*
 * Wraps a rating response: a status, a message and a RatingInfo. RatingInfo holds the average and
 * total stars, the rating count, a score, two tag lists, a RatingVideoInfo and a UserRatingInfo.
 * Values go in and out through plain getters and setters, except getStarAvg. That getter passes
 * the stored average through formatStarAvg, so callers get one decimal place, while getStarSum and
 * all setters use raw numbers.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import android.support.annotation.Keep;


/**
 * Description: 评论的om
 */
@Keep
public class RatingVo implements Serializable{

    private RatingInfo data ;
    private String message;
    private int status ;

    public RatingInfo getData() {
        return data;
    }

    public void setData(RatingInfo data) {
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
     * Both nested classes are inner and non-static, so an instance can only be created through an
     * enclosing RatingVo.
     */
    public  class  RatingVideoInfo implements Serializable {
        private String videoId;
        private int videoUserId;
        private String videoName;

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public int getVideoUserId() {
            return videoUserId;
        }

        public void setVideoUserId(int videoUserId) {
            this.videoUserId = videoUserId;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }
    }

    public  class  RatingInfo implements Serializable {

        /**
         * Both tag lists start empty rather than null, so a fresh object can be iterated without a
         * null check unless a setter stores null.
         */
        private List<RatingTagInfo> allTags = new ArrayList<>();
        private boolean isRated;
        private float starAvg;
        private int ratingCount;
        private float  starSum;
        private RatingVideoInfo ratingVideo;
        private UserRatingInfo userRatingInfo;
        private int score;
        private List<RatingTagInfo> tags = new ArrayList<>();

        public List<RatingTagInfo> getAllTags() {
            return allTags;
        }

        public void setAllTags(List<RatingTagInfo> allTags) {
            this.allTags = allTags;
        }

        public List<RatingTagInfo> getTags() {
            return tags;
        }

        public void setTags(List<RatingTagInfo> tags) {
            this.tags = tags;
        }

        public boolean isRated() {
            return isRated;
        }

        public void setRated(boolean rated) {
            isRated = rated;
        }

        public int getRatingCount() {
            return ratingCount;
        }

        public void setRatingCount(int ratingCount) {
            this.ratingCount = ratingCount;
        }

        /**
         * Only this getter rounds; the stored starAvg keeps full precision, so passing the result
         * of getStarAvg back into setStarAvg loses digits.
         */
        public float getStarAvg() {
            return formatStarAvg(starAvg);
        }

        public void setStarAvg(float starAvg) {
            this.starAvg = starAvg;
        }

        public float getStarSum() {
            return starSum;
        }

        public void setStarSum(float starSum) {
            this.starSum = starSum;
        }

        public RatingVideoInfo getRatingVideo() {
            return ratingVideo;
        }

        public void setRatingVideo(RatingVideoInfo ratingVideo) {
            this.ratingVideo = ratingVideo;
        }

        public UserRatingInfo getUserRatingInfo() {
            return userRatingInfo;
        }

        public void setUserRatingInfo(UserRatingInfo userRatingInfo) {
            this.userRatingInfo = userRatingInfo;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        // Rounds to one decimal place, using the second decimal digit
        private float formatStarAvg(float x) {
            int a,b,c;
            // Splits the float's decimal text at the dot, so 3.45f gives the parts 3 and 45. A
            // value with a single decimal digit, such as 4.0, has a fraction part of length 1 and
            // is returned unchanged.
            String s[] = (x + "").split("\\.");
            if (s.length != 2 || s[1].length() <= 1) {
                return x;
            }
            b = Integer.parseInt(s[1].substring(0, 1));
            c = Integer.parseInt(s[1].substring(1, 2));
            a = Integer.parseInt(s[0]);

            // Only the first two decimals count. 3.449 gives b 4 and c 4 and returns 3.4. For
            // 3.45, c is 5, so b rises to 5 and 3.5 is returned. For 2.96, b is 9, so the whole
            // part rises and 3 is returned instead of 2.10.
            if (c <= 4) {
                return (a + b * 0.1f);
            } else {
                if (b == 9) {
                    return (a + 1);
                } else {
                    return (a + (b + 1) * 0.1f);
                }
            }
        }
    }

}
