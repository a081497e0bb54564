/*
 * Host names and query keys that AppSchemeRouter matches incoming links against, plus the tab
 * indexes and domain value it passes on.
 */
package app.proto;

public class SchemeHosts extends SchemeConstants {

    public static final String BROWSER = "browser";
    /**
     * URL and DOMAIN are query parameter names read from the Uri, not hosts that select a
     * processor.
     */
    public static final String URL = "url";
    public static final String DOMAIN = "domain";

    public static final String ACTIVITY = "activity";
    public static final String IMCHAT = "imchat";
    //个人中心订单
    public static final String ORDER_LIST = "orderlist";
    // 首页
    public static final String APP_MAIN = "appmain";
    // 发现
    public static final String TAB_DISCOVERY = "tab_discovery";
    // 我的优惠券
    public static final String MY_COUPON = "my_coupon";

    public static final String TAB_DISCOVERY_COURSE = "tab_discovery_course";
    public static final String TAB_ADDRESSBOOK = "tab_addressbook";
    public static final String TAB_ME = "tab_me";
    public static final String TAB_SCHEDULE = "tab_schedule";
    public static final String MY_COURSE_LIST = "mycourselist";
    public static final String FEEDBACK = "feedback";
    public static final String MAKE_FISSION_INVITATION_CARD = "make_fission_invitation_card";
    public static final String MAKE_POSTER = "make_poster";
    public static final String ACCOUNT_BIND = "account_bind";


    // 首页 tab 索引
    public static final int TAB_DISCOVERY_INDEX = 1;
    /**
     * These indexes are passed to ActivityRouter.goIndexActivity by the tab processors in
     * AppSchemeRouter.
     */
    public static final int TAB_SCHEDULE_INDEX = 2;
    public static final int TAB_ME_INDEX = 3;


    /**
     * Compared with the parsed domain query value in AppSchemeRouter.openChatTarget; a match
     * starts StudyActivity.
     */
    public static final int STUDY_SUBJECT_TYPE = 4;
}
