/*
 * Route names and query keys read by WeikeSchemeRouter. The first three select a handler, and
 * COURSE_ID and LESSON_ID name parameters parsed as longs.
 */
package app.proto;

public class WeikeRouteKeys {
    /**
     * 路由监听的微课页面路由
     */
    public static final String WEIKE = "weike";

    /**
     * 课程卡片路由
     */
    public static final String CARD = "weike_card";

    /**
     * 创建课程列表路由
     */
    public static final String CREATE_LIST = "weike_create_list";

    /**
     * 课程组ID路由参数
     */
    public static final String COURSE_ID = "courseId";

    /**
     * 课程卡片ID路由参数
     */
    public static final String LESSON_ID = "lessonId";
}
