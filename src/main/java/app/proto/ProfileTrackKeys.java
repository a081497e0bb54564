/*
 * Collects the event names, parameter names and parameter values used for analytics in the
 * personal module. UserProfileNavigator uses the open-profile event together with TYPE and PAGE,
 * and ContentTypeNames maps content-type codes onto the content-kind values further down.
 */
package app.proto;

/**
 * 个人模块埋点Key管理.
 */
public class ProfileTrackKeys extends BaseAnalytics {

    /**
     * 通用参数.
     */
    public static final String TYPE = "type";
    /**
     * trackOpenProfile sends TYPE as the key with PAGE as its value.
     */
    public static final String PAGE = "page";
    public static final String HOMEPAGE = "homepage";

    /**
     * 用户相关参数.
     */
    public static final String OTHER_USER_ID = "ouserid";
    public static final String MEMO_NAME = "memoname";
    public static final String MEMO_SAVE = "memosave";
    public static final String NICKNAME = "nickname";
    public static final String TAG_KEY = "tag";

    /**
     * 关注关系.
     */
    public static final String FOLLOW = "follow";
    public static final String FOLLOWING = "following";
    public static final String CANCEL = "cancel";
    public static final String FOLLOWER = "follower";
    public static final String UNFOLLOW = "unfollow";
    public static final String LIVE_FOLLOW = "live_follow";

    /**
     * 分享.
     */
    public static final String SHARE_TO = "shareto";

    /**
     * 用户邀请用户加群埋点.
     */
    public static final String GROUP_INVITE_AGREE = "ralnotor_group_invite_agree";
    public static final String INVITE_ID = "inviteid";
    public static final String BE_INVITED_ID = "beinvitedid";
    public static final String GROUP_INVITE_SEARCH = "ralnotor_group_invite_search";
    public static final String CONTENT_ID = "contentid";
    public static final String GROUP_INVITE_SEARCH_FINISH = "ralnotor_group_invite_search_finish";
    public static final String GROUP_INVITE_SEARCH_OK = "ralnotor_group_invite_search_ok";
    public static final String CONDITION = "condition";

    /**
     * 打开个人主页.
     */
    public static final String OPEN_USER_PROFILE_EVENT = "ralnotor_open_user_profile";

    /**
     * 关注操作.
     */
    public static final String FOLLOW_ACTION_EVENT = "ralnotor_user_profile_follow_action";

    /**
     * 私信按钮点击.
     */
    public static final String SEND_MESSAGE_EVENT = "ralnotor_user_profile_send_message";

    /**
     * 更多按钮点击.
     */
    public static final String MORE = "more";

    /**
     * 分享按钮点击.
     */
    public static final String SHARE_CLICK = "share_click";

    /**
     * 名片点击.
     */
    public static final String MYCARD_SELECT = "mycard_select";

    /**
     * 名片三点.
     */
    public static final String CARD = "card";
    public static final String MYCARD_3POINT = "mycard_3point";
    public static final String CARD_3POINT_ACTION = "card3point";

    /**
     * 是否是用户/群.
     */
    public static final String USER = "user";
    /**
     * GROUP and GROUP_ALT have the same value, so an analytics receiver cannot tell which of them
     * was used.
     */
    public static final String GROUP = "group";

    /**
     * 推广二维码.
     */
    public static final String IS_PROMOTION = "ispromotion";
    public static final String POSTER = "poster";

    /**
     * 链接参数.
     */
    public static final String URL = "url";

    /**
     * c参数.
     */
    public static final String C_VALUE = "c";

    /**
     * 默认的参数.
     */
    public static final String RALNOTOR_NAME = "RalnoTor";
    public static final String B_CONCERN = "B_concern";
    /**
     * These two are ints, unlike the string keys around them.
     */
    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_TYPE = 1;

    /**
     * 模块和按钮.
     */
    public static final String WEIKE_LESSON = "weikelesson";
    public static final String PLAYON_NOTICE_SETTING = "ralnotor_playon_notice_setting";
    public static final String ANNOUNCE_BTN = "announce_btn";
    public static final String ANNOUNCE = "announce";
    public static final String REVIEW_BTN = "review_btn";
    public static final String REVIEW = "review";

    public static final String LIVE_BTN = "live_btn";
    public static final String LIVE = "live";

    /**
     * 关注者id.
     */
    public static final String FOLLOWER_ID = "followerid";
    /**
     * This holds the same string as FOLLOWER_ID, so both produce an identical parameter key.
     */
    public static final String FOLLOWER_ID_ALT = "followerid";

    public static final String STRANGER = "stranger";

    /**
     * 结果.
     */
    public static final String FAIL = "fail";
    public static final String RESULT = "result";
    /**
     * The success value is the short "suc", so anything matching results must compare against that
     * spelling.
     */
    public static final String SUCCESS = "suc";

    /**
     * ContentTypeNames returns ASSIGNMENT for code 106 and ASSIGNMENT_BEIYAN for 107.
     */
    public static final String ASSIGNMENT = "assignment";
    public static final String BROWSER = "browser";
    public static final String CONTENT_FORWARD = "content_forward";
    public static final String ENTRANCE = "entrance";

    public static final String GROUP_ALT = "group";
    public static final String ASSIGNMENT_BEIYAN = "assignment_beiyan";
    public static final String SHARE = "share";

    /**
     * 内容类型.
     */
    public static final String USERS = "users";

    public static final String YES = "yes";
    public static final String NO = "no";

    public static final String PARAM_P = "p";

    public static final String SEND_TO_ID = "sendtoid";
    /**
     * ContentTypeNames returns GROUP_ZONE for code 4, INTRO for 5, MENU_LIST for 104 and THREADS
     * for 105.
     */
    public static final String GROUP_ZONE = "groupzone";
    public static final String AGREE = "agree";
    public static final String THREADS = "threads";
    public static final String INTRO = "intro";
    public static final String MENU_LIST = "menulist";
}
