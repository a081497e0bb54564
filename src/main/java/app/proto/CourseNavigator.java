package app.proto;

import android.content.Context;

/**
 * Opens the course screens for other modules (schemes, cards); CourseNavigatorImpl is registered
 * in ServiceLocator2.
 */
public interface CourseNavigator {

    void openCourseDetail(Context context, long id);

    void openCourseDetailWithOpenType(Context context, long id, int openType);

    void openCourseStudy(Context context, long id);

    void openCourseDetailWithLiveSale(Context context, long courseId, long liveSaleId);
}
