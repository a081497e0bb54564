/*
 * Rating operations: create, reply, list, delete, update and read ratings, their tags and their
 * limits. None of them returns a value; each hands its result to the ResultCallback passed as the
 * last argument. A cookie is passed to every method except listRatings and listRatingTags.
 * Arguments are plain strings and numbers, with no request objects.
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

public interface RatingRequestApi {

    /**
     * The score is a float and the tags a list of ids, so one rating can carry several tags; the
     * callback receives a RatingCreateVo.
     */
    public void createRating(
            String cookie,
            String courseCode,
            float totalScore,
            List<Integer> tagId,
            String content,
            boolean isAnonymous,
            ResultCallback<RatingCreateVo> callback
    );

    public void replyRating(
            String cookie,
            String ratingId,
            int ratingReplyType,
            String receiverUserId,
            String receiverUserNickName,
            final ResultCallback<String> callback
    );

    /**
     * Paged by page_no and page_size; anonymous is an int here, while createRating takes a
     * boolean.
     */
    public void listRatings(
            final int page_no,
            final int page_size,
            final int rating_type,
            final String course_code,
            final int anonymous,
            final String user_id,
            final ResultCallback<RatingListVo> callback
    );

    /**
     * Names both the group and the rating; the callback gets a String.
     */
    public void deleteRating(
            String cookie,
            String group_id,
            String rating_id,
            final ResultCallback<String> callback
    );

    /**
     * The limit comes before the cookie here, the only method whose cookie is not its first
     * argument.
     */
    public void listRatingLimits(
            final int limit,
            String cookie,
            final ResultCallback<RatingLimitedListVo> callback
    );

    /**
     * Only the rating id and the new content are passed; no score or tags.
     */
    public void updateRating(
            String cookie,
            String rating_id,
            String rating_content,
            final ResultCallback<String> callback
    );

    /**
     * Takes no cookie or filter; the tags arrive together as one RatingTagVo.
     */
    public void listRatingTags(
            final ResultCallback<RatingTagVo> callback
    );

    public void getUserRating(
            String cookie,
            String rating_code,
            String rating_for_user_id,
            final ResultCallback<UserRatingVo> callback
    );

    public void getRatingReply(
            String cookie,
            String group_code,
            String user_id,
            String content_code,
            final ResultCallback<RatingReplyVo> callback
    );

    /**
     * with_params is passed to the server as a boolean, alongside the group code.
     */
    public void getRating(
            String cookie,
            boolean with_params,
            String group_code,
            final ResultCallback<RatingVo> callback
    );

}
