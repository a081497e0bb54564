package app.proto;

/** Told by CourseCacheService.notifyComplete when a course is complete. */
public interface CourseCompleteListener {
    void onComplete(long courseId);
}
