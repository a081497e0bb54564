/*
 * Resolves a server error message for the course module and the given code through ErrorMessages,
 * passing defaultMsg along. It shows the result as a short toast, and shows nothing when the
 * result is null or empty.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

public class CourseRouter {
    public static final String COURSE_MODULE = "cc_course";

    public static void openCourseUrl(Context context, Integer code, String defaultMsg) {
        String message = ErrorMessages.getServerErrorMessageOrDefault(context, COURSE_MODULE, code, defaultMsg);
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(context, message);
        }
    }
}
