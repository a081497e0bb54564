/*
 * Route names and query keys that CourseSchemeHandlers matches in, and reads from, scheme URIs.
 */
package app.proto;

public class CourseRouteKeys {
    public static final String courseDetailKey = "course_detail"; //课程详情
    public static final String courseStudyKey = "course_study";//课程学习
    public static final String courseIdKey = "courseId"; // 课程 ID
    public static final String openTypeKey = "open_type";// 打开方式

}
