/*
 * String keys for the rating-detail route and its two query parameters.
 */
package app.proto;

/**
 * Intent Key
 */

public class RatingIntentKeys {
    public final static String VIDEO_ID = "videoId";
    public final static String RATING_USER_ID = "ratingUserId";
    public final static String RATING_DETAIL = "ratingDetail";
}
