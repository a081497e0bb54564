/*
 * Holds the fixed string names and values used as analytics parameters and event labels, all as
 * public static final String constants on a single class with no methods or state. Callers read
 * them directly instead of writing the strings inline. Several constants share the same value:
 * START_POINT, START_INDEX, START_VALUE and START are all "start", and there are similar pairs for
 * "usertype", "on", "off", "programid" and "app". Because Java compares strings by value, these
 * names can be used interchangeably wherever the string content is what counts.
 */
package app.proto;

public class BaseAnalytics {
    /**
     * APP and APP_KEY both hold "app". A lookup or map entry built with either name lands on the
     * same key.
     */
    public static final String APP = "app";
    public static final String PROGRAM_ID = "programid";
    public static final String TYPE = "type";
    public static final String LABEL = "label";
    public static final String POSITION = "position";
    /**
     * START_POINT, START_INDEX, START_VALUE and START all resolve to "start". Changing the value
     * of one does not change the others, so a key split across them would stop matching.
     */
    public static final String START_POINT = "start";
    public static final String LENGTH = "length";
    public static final String PAGE = "page";
    public static final String USER_ID = "userid";
    public static final String RESULT = "result";
    public static final String SOURCE = "source";
    public static final String START_INDEX = "start";
    /**
     * USER_TYPE_KEY and USER_TYPE both hold "usertype" and act as the same parameter name.
     * USER_TYPE_EXPOSURE is a distinct key that only shares the prefix.
     */
    public static final String USER_TYPE_KEY = "usertype";

    public static final String USER_TYPE = "usertype";
    public static final String TEACHER_ID = "teacherid";
    /**
     * The numeric strings here are kept as text, not numbers, so they compare by exact characters:
     * "2390" does not match "02390".
     */
    public static final String VALUE_2390 = "2390";
    public static final String TEXT = "text";
    public static final String GROUP_ID = "groupid";
    /**
     * ON_SWITCH and ON are both "on", and OFF and OFF_SWITCH are both "off". Either name of a pair
     * gives the same value.
     */
    public static final String ON_SWITCH = "on";
    public static final String VALUE_2500 = "2500";
    public static final String REVIEW = "review";
    public static final String LIVE = "live";
    public static final String ATTEND_TIME = "attend_time";
    public static final String PROGRAM_PROGRESS = "Program_Progress";
    public static final String START_VALUE = "start";
    public static final String RECORD_TIME = "RecordTime";
    public static final String CURRENT_TIME = "CurrentTime";
    public static final String MODULE = "module";
    public static final String UI = "UI";
    public static final String VIDEO_ID = "videoid";

    public static final String CATEGORY = "category";
    public static final String KEYWORD = "keyword";
    public static final String REGISTER = "register";
    public static final String VALUE_3000 = "3000";
    public static final String TOURIST = "tourist";
    public static final String OTHER = "other";
    public static final String TITLE = "title";
    public static final String LOGIN_CLICK = "loginclick";
    public static final String EMOTION = "emotion";

    /**
     * Keys for error reports and for the flow where one user reports another. TIPED_OFF_USER_ID
     * and TIP_OFF_USER_ID differ by only a few letters and are separate keys.
     */
    public static final String ERROR_CODE = "errorcode";
    public static final String OCS_ERROR = "ocs_error";
    public static final String TIPED_OFF_USER_ID = "tiped_off_userid";
    public static final String TIP_OFF_USER_ID = "tip_off_userid";
    public static final String TIP_OFF_TYPE_CLICK = "Tip_Off_Type_Click";
    public static final String TIP_OFF_TYPE = "tip_off_type";
    /**
     * Values are compared exactly as written, so callers must use the constant rather than
     * retyping the string.
     */
    public static final String ANNOUNCE = "annouce";
    public static final String LINK = "link";
    public static final String USER_TYPE_EXPOSURE = "usertype_exposure";
    public static final String STUDENT = "student";
    public static final String PARENTS = "parents";
    public static final String WORKER = "worker";
    public static final String TIP_OFF_CLICK = "Tip_Off_Click";
    public static final String FOLLOWER_ID = "followerid";
    public static final String USER_PROFILE_FOLLOW_ACTION = "ralnotor_user_profile_follow_action";
    public static final String ON = "on";

    public static final String CHANNEL = "channel";
    public static final String GRP_ID = "grpid";
    public static final String MSG_LINK = "msglink";
    public static final String MSG_TYPE = "msgtype";
    public static final String MSG_ID = "msgid";
    public static final String THREAD_ID = "threadid";
    public static final String GROUP_CHAT = "group_chat";
    public static final String PRIVATE_CHAT = "private_chat";
    public static final String OFF = "off";
    public static final String MSG_TITLE = "msgtitle";
    public static final String SENDER_ID = "senderid";
    public static final String COMMENT_ID = "commentid";
    public static final String LABEL_NAME = "labelname";
    public static final String TIME = "time";
    /**
     * YES and NO are single-letter flags, "Y" and "N", not the words themselves.
     */
    public static final String YES = "Y";
    public static final String NO = "N";
    public static final String PLATFORM = "platform";
    /**
     * PROGRAM_KEY duplicates PROGRAM_ID's value "programid".
     */
    public static final String PROGRAM_KEY = "programid";
    public static final String NUM = "num";
    public static final String DEV_TYPE = "dev_type";
    public static final String ANDROID = "android";
    public static final String REDDOT = "reddot";
    public static final String MSG_DIGEST = "msgdigest";
    public static final String METHOD = "method";
    public static final String OK = "ok";
    public static final String FAIL = "fail";
    public static final String ERROR_ID = "errorid";
    public static final String FAIL_CODE = "failcode";
    public static final String MENU_ID = "menuid";
    public static final String APP_KEY = "app";
    public static final String LIVE_EVENT_SHARE = "LiveEvent_Share";

    public static final String OFF_SWITCH = "off";
    public static final String ITS_ME = "itsme";
    public static final String WHO = "who";
    public static final String IS_FREE_GROUP = "isfreegroup";
    public static final String GROUP_NAME = "grpname";
    public static final String APP_PUSH_CLICK = "AppPush_Click";

    /**
     * Event names for tags, downloads, the personal tab and photo editing follow. The letter case
     * of each value varies from one to another and is part of the value.
     */
    public static final String TAG_LEAP = "tag_leap";
    public static final String TAG_FINISH = "tag_finish";
    public static final String OCS_DOWNLOAD_CLICK = "ocs_downloadclick";
    public static final String OCS_LOCAL_PLAY = "ocs_localplay";
    public static final String MY_TAB = "mytab";
    public static final String MYTAB_TAG_RESET = "mytab_tag_reset";
    public static final String STATUS = "status";
    public static final String STUDY_ID = "studyid";
    public static final String CLICK_EDIT_ALTAR = "click_edit_altar";
    public static final String CLICK_PHOTOROLL_ALTAR = "click_photoroll_altar";
    public static final String CLICK_CAMERA_ALTAR = "click_camera_altar";
    public static final String EFFECT = "effect";
    public static final String EDIT_ALTAR_FAILED = "edit_altar_falied";
    public static final String ROLES = "roles";
    public static final String ACTION = "action";
    public static final String SUBS = "subs";
    public static final String CARD = "card";
    public static final String ENTRY = "entry";
    public static final String START = "start";
}
