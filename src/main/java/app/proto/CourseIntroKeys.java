/*
 * String constants for the course introduction screen: two event names and the key under which a
 * course id is passed.
 */
package app.proto;

public class CourseIntroKeys {
    public static final String COURSE_INTRO_MORE_APPRAISE = "Course_Intro_MoreAppraise";//课程介绍-更多评价

    public static final String COURSE_INTRO_APPRAISE = "Course_Intro_Appraise";//课程介绍-点击评价

    public static final String COURSE_ID_KEY = "courseid";//课程id
}
