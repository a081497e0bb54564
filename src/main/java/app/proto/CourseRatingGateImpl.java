/*
 * Allows rating a course only once its CourseRatingManager countdown entry reaches zero; otherwise
 * it shows the wait in minutes.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.course.R;

import java.util.Map;

public class CourseRatingGateImpl implements CourseRatingGate {
    @Override public boolean canRate(Context context, int preLimitCount, String courseId) {
        Map<Long, Integer> ratingMap = CourseRatingManager.getInstance().getRatingMap();
        try {
            // A non-numeric or null courseId throws here, which is logged and returns false with
            // no toast.
            Integer courseRatingCountDown = ratingMap.get(Long.valueOf(courseId));
            if (null != courseRatingCountDown && courseRatingCountDown <= 0) {
                return true;
            } else {
                // 倒计时以秒计,提示中按分钟显示
                int limit = CourseRatingManager.getInstance().getDefaultTime()/60;
                // For example, 180 seconds shows 3; anything under 60 seconds divides to 0 and
                // also shows 3.
                limit = limit <= 0 ? 3 : limit;
                ToastUtils.showShort(context, context.getString(R.string.cc_course_rating_tips, limit));
            }
        } catch (NumberFormatException e) {
            Logger4.e(e.getMessage());
        }
        return false;
    }
}
