/*
 * Registers two scheme routes, course detail and course study, and each parses a course id from
 * the URI query and opens its screen through the CourseNavigator found in ServiceLocator2. A
 * missing, empty or unparsable id shows a parameter-lost toast and returns false. Otherwise the
 * handler returns true, even when the id is zero or below or no navigator is registered, in which
 * case nothing opens. Only the detail route reads open_type.
 */
package app.proto;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavivik.ralnotor.course.R;

import java.util.Arrays;
import java.util.List;

public class CourseSchemeHandlers extends SchemeHandler {

    @Override
    public List<HandlerEntry> getEntries() {
        // Arrays.asList gives a fixed-size list, so callers cannot add entries to it.
        return Arrays.asList(
            new HandlerEntry(CourseRouteKeys.courseDetailKey, new SchemeProcessor() {
                /**
                 * 处理 scheme 路由跳转
                 */
                @Override
                public boolean process(Context context, Uri data, boolean fromBrowser) {
                    String courseIdString = UriUtils.getQueryParam(data, CourseRouteKeys.courseIdKey);
                    String openType = UriUtils.getQueryParam(data, CourseRouteKeys.openTypeKey);
                    if (!TextUtils.isEmpty(courseIdString)) {
                        // Slashes are stripped anywhere in the value, so "123/" becomes "123"; a
                        // value of just "/" becomes empty, which is why emptiness is checked again
                        // below.
                        courseIdString = courseIdString.replace("/", "");
                    }
                    if (TextUtils.isEmpty(courseIdString)) {
                        // 提示参数缺失
                        ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT)
                            .show();
                        return false;
                    } else {
                        try {
                            // Text such as "12a", or a number beyond the long range, throws
                            // NumberFormatException, which the catch below handles.
                            long courseId = Long.parseLong(courseIdString);
                            if (courseId > 0) {
                                CourseNavigator navigator = ServiceLocator2.getInstance()
                                    .getService(CourseNavigator.class);
                                if (navigator != null) {
                                    if (!TextUtils.isEmpty(openType)) {
                                        // A non-numeric open_type such as "abc" also throws
                                        // NumberFormatException here, so the whole route fails
                                        // with the toast even though the id was valid.
                                        navigator.openCourseDetailWithOpenType(context, courseId, Integer.parseInt(openType));
                                    } else {
                                        navigator.openCourseDetail(context, courseId);
                                    }
                                }
                            }
                        } catch (NumberFormatException ex) {
                            // 提示参数缺失
                            ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT)
                                .show();
                            ex.printStackTrace();
                            return false;
                        }
                        return true;
                    }
                }
            }),
            new HandlerEntry(CourseRouteKeys.courseStudyKey, new SchemeProcessor() {
                /**
                 * 处理 scheme 路由跳转
                 */
                @Override
                public boolean process(Context context, Uri data, boolean fromBrowser) {
                    String courseIdString = UriUtils.getQueryParam(data, CourseRouteKeys.courseIdKey);
                    if (!TextUtils.isEmpty(courseIdString)) {
                        // Same slash stripping as the detail route: "45/" parses as 45.
                        courseIdString = courseIdString.replace("/", "");
                    }
                    if (TextUtils.isEmpty(courseIdString)) {
                        // 提示参数缺失
                        ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT)
                            .show();
                        return false;
                    } else {

                        try {
                            long courseId = Long.parseLong(courseIdString);
                            // An id of 0 or below skips navigation but still reaches return true.
                            if (courseId > 0) {
                                CourseNavigator navigator = ServiceLocator2.getInstance()
                                    .getService(CourseNavigator.class);
                                if (navigator != null) {
                                    navigator.openCourseStudy(context, courseId);
                                }
                            }
                        } catch (NumberFormatException ex) {
                            // 提示参数缺失
                            ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT)
                                .show();
                            ex.printStackTrace();
                            return false;
                        }
                        return true;
                    }
                }
            })
            );
    }
}
