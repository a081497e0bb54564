package app.proto;

/** Told by CourseCacheService.notifyStatus when a course's status changes (EvaluateFragment). */
public interface EvaluateUpdateListener {
    void onUpdate(long courseId, boolean isCourseLive, boolean canEvaluate, boolean isOverRevieTime);
}
