/*
 * Opens the rating screens with explicit intents or the activities' own start helpers.
 * openEvaluate and openItemDetail then close the calling screen through ActivityNavigator, but
 * only when the context is an Activity.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavivik.ralnotor.evaluate.ui.EvaluateActivity;
import com.quavivik.ralnotor.evaluate.ui.RatingWrapperActivity;
import com.quavivik.hsrating.detail.RatingItemDetailActivity;

/**
 * ClassName RatingRouterImpl
 */

public class RatingRouterImpl implements RatingRouter {

    @Override
    public void openEvaluate(Context context, long objectId, int businessType, String userId, boolean apiData, int score) {
        Intent intent = new Intent();
        intent.setClass(context, EvaluateActivity.class);
        intent.putExtra("businessType", businessType);
        // The user id goes under "contentID" and the object id under "groupID"; these keys must
        // match what EvaluateActivity reads.
        intent.putExtra("contentID", userId);
        intent.putExtra("groupID", objectId);
        intent.putExtra("visible", apiData);
        intent.putExtra("rating_score", score);
        // With a null context, nothing starts and nothing is closed.
        if (context != null) {
            context.startActivity(intent);
        }
        if (context instanceof Activity) {
            ActivityNavigator.closeActivity((Activity) context);
        }
    }

    @Override
    public void openItemDetail(Context context, int businessType, String objectId, String ratingId) {
        RatingItemDetailActivity.start(context, businessType, objectId, ratingId);
        if (context instanceof Activity) {
            ActivityNavigator.closeActivity((Activity) context);
        }
    }

    @Override
    public void openWrapper(Context context, String objectId, int businessType) {
        // Passes a fixed 0 as the last argument, not the caller's business type.
        RatingWrapperActivity.Companion.start(context, objectId, 0);
    }
}
