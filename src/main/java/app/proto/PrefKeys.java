/*
 * Collects shared string keys and a few small int constants in one place, so every reader and
 * writer of a value uses the same key string. Data written under one of these strings can only be
 * found again by that same string, so changing a value makes entries stored under the old string
 * unreachable.
 */
package app.proto;

/**
 * 所有的key
 */
public class PrefKeys {

    public static final String TEACHER_ENTRANCE = "teacher_entrance";
    //老师活动红点key
    public static final String TEACHER_ACTIVITY_DOT = "teacher_activity_dot";

    /**
     * 是否同意隐私政策
     */
    public static final String HAS_AGREE_PRIVACY_POLICY = "has_agree_privacy_policy";

    public static final String FISSION_GUIDE = "fission_guide";

    public static final String FISSION_HELP = "fission_help";

    public static final String GLOBAL_PROMOTION = "global_promotion";

    public static final String KEY_TEACHER_RED_DOT = "key_teacher_red_dot";

    public static final String KEY_TEACHER_MANAGE_ASSIGNMENT_FIRST_USE = "key_teacher_manage_assignment_first_use";

    public static final String LAST_POP_THEME_UNIQUE_ID = "last_pop_theme_unique_id";


    /**
     * Its value is camelCase, unlike the snake_case values around it; it must stay exactly as it
     * is to keep matching data already stored under it.
     */
    public static final String ANONYMOUS_POP_THEME_UNIQUE_ID = "anonymousPopThemeUniqueId";

    /**
     * 是否展示过主引导
     */
    public static final String SHOW_MAIN_GUIDE_VIEW = "show_main_guide_view";
    public static final String START_FROM_BACKGROUND_V29 ="start_from_background_v29";
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final String SELLER_POSTER_MAKE_CARD_TYPE = "seller_poster_make_card_type";
    public static final String SELLER_CREATE_INVITE_CARD_TYPE = "seller_create_invite_card_type";
    public static final String LAST_POP_TIME = "last_pop_time";
    public final static String APP_NAME_RALNOTOR = "ralnotor";
    public static final String TEACHER_ACTIVITY = "teacher_activity";

    public static final int ONE_ALT = 1;
    public static final int TWO_ALT = 2;

    public static final String MESSAGE_RECEIVE_SETTING = "message_receive_setting";

    public static final String HELP_FEEDBACK_RED = "help_feedback_red";

    /**
     * 展示引导页-版本号
     */
    public static final String SHOW_GUIDE_VERSION = "show_guide_version";
}
