package app.proto;

import android.content.Context;

/**
 * The rating screens as other modules open them (ServiceLocator2 key; the evaluate module
 * registers RatingRouterImpl).
 */
public interface RatingRouter {

    /**
     * The rating page of an object (businessType: course, group...), with the user's score.
     */
    void openEvaluate(Context context, long objectId, int businessType, String userId, boolean apiData, int score);

    void openItemDetail(Context context, int businessType, String objectId, String ratingId);

    void openWrapper(Context context, String objectId, int businessType);
}
