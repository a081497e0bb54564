package app.proto;

import android.content.Context;

/**
 * Course-side answers the rating module asks for through ServiceLocator2 (EvaluateRatingImpl2:
 * whether the current user has already rated a content).
 */
public interface CourseCacheService {

    boolean rate(Context context, int businessId, String contentId);
}
