/*
 * Extra keys and mode numbers for opening a course screen.
 */
package app.proto;

public class CourseExtras {
    /**
     * Holds course_id, unlike the courseId of CourseRouteKeys, so the two keys are not
     * interchangeable.
     */
    public static final String courseIdKey = "course_id"; // 课程 ID
    public static final String openTypeKey = "open_type";// 打开方式
    public static final String fromDetailKey= "from_detail" ; // 是否来自详情页
    public static final int modeZero = 0;
    public static final int modeOne = 1;
    public static final int modeTwo = 2;
    public static final int modeThree = 3;
    /**
     * Same value 2 as modeTwo.
     */
    public static final int modeTwoAlt= 2;
    public static final String liveSaleIdKey ="liveSaleId";
}
