/*
 * Asynchronous rating operations. Every method returns void and hands its typed result to a
 * ResultCallback. All calls but getRatingTags are scoped by a targetId, and most also take the
 * acting userId.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.RatingCreateVo;
import com.quavivik.ralnotor.model.business.RatingLimitedListVo;
import com.quavivik.ralnotor.model.business.RatingListVo;
import com.quavivik.ralnotor.model.business.RatingReplyVo;
import com.quavivik.ralnotor.model.business.RatingTagVo;
import com.quavivik.ralnotor.model.business.RatingVo;
import com.quavivik.ralnotor.model.business.UserRatingVo;

import java.util.List;

public interface RatingApi4 {
    void getLimitedRatings(int count, String targetId, ResultCallback<RatingLimitedListVo> callback);

    /**
     * The score is a float, tags are passed as integer ids, and the anonymous flag goes with the
     * content.
     */
    void createRating(String targetId, String userId, float score, List<Integer> tagIds, String content, boolean anonymous, ResultCallback<RatingCreateVo> callback);

    void createReply(String targetId, String ratingId, String userId, String content, ResultCallback<RatingReplyVo> callback);

    /**
     * Deletes and reports give only a Boolean outcome through the callback.
     */
    void deleteRating(String targetId, String ratingId, String userId, ResultCallback<Boolean> callback);

    /**
     * page and pageSize split the list; filter and sort are plain integer codes.
     */
    void getRatingList(int page, int pageSize, int filter, String targetId, int sort, String userId, ResultCallback<RatingListVo> callback);

    void reportRating(String targetId, String ratingId, int reason, String content, String userId, ResultCallback<Boolean> callback);

    void deleteReply(String targetId, String replyId, String userId, ResultCallback<Boolean> callback);

    void getUserRating(String targetId, String userId, String ratingId, ResultCallback<UserRatingVo> callback);

    void getRating(String targetId, boolean includeReplies, String userId, ResultCallback<RatingVo> callback);

    void getRatingTags(ResultCallback<RatingTagVo> callback);
}
