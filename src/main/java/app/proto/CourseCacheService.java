package app.proto;

import android.content.Context;

/**
 * Course-side state the rating module shares through ServiceLocator2 (EvaluateRouterImpl): route
 * handlers by name (EvaluateRatingImpl2 asks whether the current user has already rated a content),
 * and per-course listeners for the course status and its completion (EvaluateFragment).
 */
public interface CourseCacheService {

    void addHandler(int type, String name, RouteCallback callback);

    void removeHandler(int type, String name, RouteCallback callback);

    boolean handleRoute(Context context, int type, String name);

    void addStatusListener(long courseId, EvaluateUpdateListener listener);

    void removeStatusListener(long courseId);

    void notifyStatus(long courseId, boolean isCourseLive, boolean canEvaluate, boolean isOverRevieTime);

    void addCompleteListener(long courseId, CourseCompleteListener listener);

    void removeCompleteListener(long courseId, CourseCompleteListener listener);

    void notifyComplete(long courseId);
}
