/*
 * Analytics names for the course screens: page names, a module name, parameter keys, event ids and
 * duration keys, held in a subclass of BaseAnalytics. The values are the strings that get
 * recorded, so changing a value changes what reports show, while renaming a constant does not.
 */
package app.proto;

public class TrackEvents extends BaseAnalytics {

    /**
     * Same text as the route names in CourseRouteKeys, but defined separately.
     */
    public static final String courseDetail = "course_detail";
    public static final String courseStudy = "course_study";

    public static final String courseTrack = "course";

    /**
     * Parameter keys are lower case with no separators, unlike the event ids below.
     */
    public static final String courseIdTrack = "courseid";
    public static final String lessonIdTrack = "lessonid";
    public static final String typeTrack = "type";
    public static final String numberTrack = "number";
    public static final String userIdTrack = "userid";

    /**
     * Event ids for the course introduction screen, in Page_Action form.
     */
    public static final String courseIntroTime = "Course_Intro_Time";
    public static final String courseIntroBuy = "Course_Intro_Buy";
    public static final String courseIntroAppraise = "Course_Intro_Appraise";
    public static final String courseIntroShare = "Course_Intro_Share";
    public static final String courseIntroToLearn = "Course_Intro_ToLearn";
    public static final String courseIntroPay = "Course_Intro_Pay";
    public static final String courseIntroClicklesson = "Course_Intro_Clicklesson";
    public static final String courseIntroClickTeacher = "Course_Intro_ClickTeacher";
    public static final String courseIntroMoreIntroduction = "Course_Intro_MoreIntroduction";
    public static final String courseIntroMoreAppraise = "Course_Intro_MoreAppraise";
    public static final String courseIntroClickFollow = "Course_Intro_ClickFollow";
    public static final String courseIntroTab = "Course_Intro_Tab";
    public static final String courseIntroPlaylesson = "Course_Intro_Playlesson";

    /**
     * Event ids for the learning screen.
     */
    public static final String learnCoursePlaylesson = "LearnCourse_Playlesson";
    public static final String learnCourseIntro = "LearnCourse_Intro";
    public static final String learnCourseDownload = "LearnCourse_Download";
    public static final String learnCoursePlay = "LearnCourse_Play";
    public static final String learnCourseRate = "LearnCourse_Rate";

    /**
     * Event ids for the download selection actions.
     */
    public static final String downloadClose = "Download_Close";
    public static final String downloadConfirm = "Download_Confirm";
    public static final String downloadToMyDownload = "Download_ToMyDownload";
    public static final String downloadChoseAll = "Download_ChoseAll";

    /**
     * Duration keys in snake case; the cc_ variant is a separate key from play_duration.
     */
    public static final String playDuration = "play_duration";
    public static final String ccCoursePlayDuration = "cc_course_play_duration";
    public static final String stayDuration = "stay_duration";
}
