/*
 * Implements CourseNavigator by passing the context and ids straight to static starters on the
 * course detail and study screens, with no checks of its own. CourseSchemeHandlers calls it only
 * after an id has parsed as greater than zero.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.course.ui.CourseDetailActivity;
import com.quavivik.ralnotor.course.ui.CourseStudyActivity;

public class CourseNavigatorImpl implements CourseNavigator {

    @Override public void openCourseDetail(Context context, long id) {
        CourseDetailActivity.start3(context, id);
    }

    @Override public void openCourseDetailWithOpenType(Context context, long id, int openType) {
        CourseDetailActivity.startWithOpenType(context, id, openType);
    }

    @Override public void openCourseStudy(Context context, long id) {
        CourseStudyActivity.start(context, id);
    }

    @Override public void openCourseDetailWithLiveSale(Context context, long courseId, long liveSaleId) {
        CourseDetailActivity.startWithLiveSale(context, courseId, liveSaleId);
    }
}
