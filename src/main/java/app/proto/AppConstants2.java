/*
 * Holds the shared constants the app reads: action names passed between web pages and native code,
 * relative page paths, preference and extra keys, timeouts in milliseconds and format strings.
 * Most fields are final compile-time constants, but APP_KEY and sequenceCode are plain static
 * fields that any code may reassign, so every reader sees the last value written.
 */
package app.proto;

public class AppConstants2 {

    public static final String LOAD_PAGE_FINISH = "loadPageFinish";
    public static final String AGREEMENT_URL = "https://pass.portal.example/m/agreement?noTitle=true";
    public static final String AGREEMENT_PAGE2_URL = "https://pass.portal.example/m/agreement?page=2&noTitle=true";
    /**
     * These paths have no leading slash, so appending them to a base that ends in '/', such as
     * API_BASE_URL, gives exactly one separator.
     */
    public static final String ORDER_PATH = "m/u/order/";
    public static final String VERIFY_PATH = "m/biz/verify/";
    /**
     * Extends VERIFY_PATH with one more segment, so both end in '/'.
     */
    public static final String VERIFY_FROZEN_PATH = "m/biz/verify/frozen/";
    public static final String EXERCISE_PATH = "m/u/exercise/";
    public static final String COUPON_PATH = "m/u/coupon/";
    public static final String FAQ_PATH = "faq/100462";
    /**
     * Unlike the relative paths above, this one carries both a leading and a trailing slash.
     */
    public static final String HJ_APP_PATH = "/HJApp/";
    public static final String SHOW_MSG_ACTION = "ShowMsg";
    public static final String EVALUATE_COURSE_DONE_ACTION = "EvaluateCourseDone";
    public static final String USER_CHANGED = "user_changed";
    public static final String IS_DSP = "is_dsp";
    /**
     * Not final, so it can be replaced at run time and is not inlined into callers.
     */
    public static String APP_KEY = "YOUR_APP_KEY";
    public static final int IMAGE_MAX_WIDTH = 1080;
    public static final int SIZE_16 = 16;
    public static final String NOTIFICATION_SDK = "notification_sdk";
    public static final String LOGIN_ACTION = "Login";
    public static final String CLOSE_EVALUATE_COURSE_ACTION = "CloseEvaluateCourse";
    public static final String CLOSE_PAGE_ACTION = "closePage";
    public static final String SET_RIGHT_NAV_BUTTON_ACTION = "setRightNavigationBarButton";
    public static final String SET_LEFT_NAV_BUTTON_ACTION = "setLeftNavigationBarButton";
    public static final String SHARE_ACTION = "Share";
    public static final String ENTER_ROOM_ACTION = "EnterRoom";
    public static final String PLAY_LESSON_ACTION = "playLesson";
    public static final String SET_NAVIGATION_TITLE_ACTION = "setNavigationTitle";
    public static final String ORDER_DETAIL_ACTION = "OrderDetail";
    public static final String SET_CLASS_INFO_ACTION = "setClassInfo";
    public static final int PAGE_SIZE = 20;
    public static final String GET_CLASS_DOWNLOAD_STATUS_ACTION = "getClassDownLoadStatus";
    public static final String RESERVE_ACTION = "Reserve";
    public static final String CANCEL_RESERVE_ACTION = "cancelReverse";
    /**
     * Takes a String then an integral value; String.format(PAY_PATH_FORMAT, "v1", 7) yields
     * "app/pay/?videoId=v1&propsId=7", while a non-integer for %d throws
     * IllegalFormatConversionException.
     */
    public static final String PAY_PATH_FORMAT = "app/pay/?videoId=%s&propsId=%d";
    public static final String TITLE = "title";
    public static final String LESSON_PROMPT = "lesson_prompt";
    public static final String CLASS_DOWNLOAD_STATUS_LIST = "classDownLoadStatusList";
    /**
     * MAX_RETRY and RETRY_COUNT are separate constants, both 3; changing one leaves the other as
     * it is.
     */
    public static final int MAX_RETRY = 3;
    public static final String ORDER_ACTION = "Order";
    public static final String REFRESH_HOT_GROUP_RESULT = "refreshHotGroupHomeResult";
    public static final String LAST_MSG_ID_KEY = "coversation_last_msg_id";
    public static final String USER_UI_BEHAVIOR = "user_ui_behavior";
    public static final String START_REFRESH_HOT_GROUP_ACTION = "startRefreshHotGroupHome";
    public static final String GROUP_BUY = "GroupBuy";
    public static final String APP_FIRST_START = "app_first_start";
    /**
     * Mutable static with no synchronization, so reads from several threads may see stale values.
     */
    public static int sequenceCode = 4637;
    public static final int DELAY_3S = 3000;
    /**
     * 5 * 60 * 1000 is 300000 ms, folded at compile time and well inside int range.
     */
    public static final int TIMEOUT_5MIN = 5 * 60 * 1000;
    /**
     * 30 * 1000 is 30000 ms.
     */
    public static final int TIMEOUT_30S = 30 * 1000;
    public static final int RETRY_COUNT = 3;
    public static final String LINK_URL = "link_url";
    public static final String API_BASE_URL = "https://api.backend.example/";
    public static final String ZONE_API_BASE_URL = "https://zoneapi.backend.example/";
    /**
     * Starts with '/', so it joins onto ZONE_API_URL, which has no trailing slash, rather than
     * onto ZONE_API_BASE_URL.
     */
    public static final String FILE_UPLOAD_PATH = "/file/v1/upload";
    public static final String DOWNLOAD = "download";
    public static final String DOWNLOAD_BATCH = "downLoadBatch";
    public static final String DOWNLOAD_ERROR = "download_error";
    public static final String DOWNLOAD_COMPLETE = "download_completely";

    public static final String APP_SCHEME_NAME = "xianghucompany";
    /**
     * Concatenation of two constants stays a compile-time constant, so this is the scheme name
     * followed by "://".
     */
    public static final String APP_SCHEME = APP_SCHEME_NAME + "://";
    public static final String CCSCHOOL_NAME = "ccschool";
    public static final String CCSCHOOL_SCHEME = CCSCHOOL_NAME + "://";
    /**
     * One %s; formatting it with "abc" gives "m/statistics/live/abc".
     */
    public static final String LIVE_STATISTICS_PATH = "m/statistics/live/%s";
    public static final String RESERVATION_PATH = "m/u/my/reservation";
    public static final String EXTRA = "extra";
    public static final String USE_TIME = "useTime";
    /**
     * Begins with '?', so it is appended to an image URL that has no query yet; the two %s take
     * width and height, so the pair 200 and 100 becomes "thumbnail/200x100".
     */
    public static final String THUMBNAIL_FORMAT = "?imageMogr2/thumbnail/%sx%s/format/jpg/quality/50";
    public static final int ACTIVITY_REQUEST_CODE = 0x1005;
    /**
     * Begins with '&', so it only fits after a query string that already exists.
     */
    public static final String URL_PARAM = "&url=";

    /**
     * Same host as ZONE_API_BASE_URL but without the trailing slash.
     */
    public static final String ZONE_API_URL = "https://zoneapi.backend.example";

    public static final String USER_CANCEL = "user_cancel";

    public static final String REWARD_TIP_PREF_KEY = "sp_reward_tip";

    public static final String OPEN_CLASS_CATEGORY = "open_class_category";
    public static final String USER_NETWORK_STATE = "user_network_state";
}
