/*
 * Holds key names for account-related settings. AppPreferences stores
 * KEY_IS_FIRST_CREATE_FISSION_LESSON in the default preference store. KEY_USER_DATA equals
 * PreferenceKeys.KEY_USER_DATA, so both address one entry wherever they share a store. Keys ending
 * in _PREFIX or _FORMAT are templates rather than full keys; the prefix one ends in an underscore,
 * so appending an id such as 5 gives allowLoadInterestGuideByABTest_5.
 */
package app.proto;

/**
 * 当前帐号信息相关的常量
 */
public class UserPreferenceKeys {

	public static final String KEY_USER_DATA = "USER_DATA";

	/** 用户名称 */
	public static final String KEY_USER_NAME = "uesr_name";

	/** 用户匿名名称 */
	public static final String KEY_USER_NICKNAME = "user_nickname";

	/** 用户匿名ID */
	public static final String KEY_ANONYMOUS_ID = "anonymous_id";

	/** 用户类型 */
	public static final String KEY_USER_TYPE = "user_type";

	/** 用户是否进入过群聊 */
	public static final String KEY_HAS_ENTER_GROUP = "has_enter_group";
	
	/** 用户是否加入过群 */
	public static final String KEY_HAS_JOINED_GROUP = "has_joined_group";
	/** 用户同步沉默状态未用手动设置的标志*/
	public static final String KEY_FIRST_SYNC_GROUP_MUTE ="first_sysnc_group_mute";
	/** 用户手动设置过沉默状态 */
	public static final String KEY_USER_SET_MUTE_MANUAL = "user_set_mute_manual";

	/** 用户是否处于本群黑名单  */
	public static final String KEY_USER_IN_GROUP_BLACKLIST = "user_in_group_blacklist";
	/** 当前用户曾是否显示过禁言的tips文案  */
	public static final String KEY_USER_HAS_SHOW_REMIND_MUTE_TIPS = "user_has_show_remind_mute_tips";
	/** 分组id */
	public static final String KEY_CATEGORY_ID = "category_id";

	public static final String KEY_SP_USER_REPORT="sp_user_report";

	public static final int INT_VALUE_ONE=1;

	public static final int INT_VALUE_TWO=2;

	/** 登录token类型 */
	public static final String KEY_LOGIN_TOKEN_TYPE = "login_token_type";

	/**本地地址动效*/
	public static final String KEY_SP_REWARD_TIP="sp_reward_tip";

	/**本地地址是否支持比拼贴纸*/
	public static final String KEY_SP_SUPPORT_STICKER_KEYBOARD ="SP_SUPPORT_STICKER_KEYBOARD_KEY";

	public static final String KEY_SP_LAST_USE_VERSIONCODE="SP_LAST_USE_VERSIONCODE";
	/**
	 * 首次授权微博，设置右侧弹出界面的标识
	 */
	public static final String KEY_FIRST_OBTAIN_WB_AUTHORITY = "first_obtain_wb_authority";

	public static final String KEY_SP_SHOWED_LOGIN_INTRO = "SP_SHOWED_LOGIN_INTRO";

	/**
	 * 是否允许加载兴趣选课引导页Json的AB测试
	 */
	public static final String KEY_ALLOW_LOAD_INTEREST_GUIDE_AB_TEST_PREFIX = "allowLoadInterestGuideByABTest_";

	public static final String KEY_SP_SKIP_INTERESTGUIDE = "SP_SKIP_INTERESTGUIDE";

	/**
	 * A String.format template with four %s slots: formatting with a, b, c and d yields
	 * last_msg_id_a_b_c_d, so all four arguments must be supplied.
	 */
	public static final String KEY_LAST_MSG_ID_FORMAT = "last_msg_id_%s_%s_%s_%s";
	public static final String KEY_SP_TAGS_FOR_VISITOR_PRE = "SP_TAGS_FOR_VISITOR_PRE";

	/** 是否是第一次创建课程 */
	public static final String KEY_IS_FIRST_CREATE_FISSION_LESSON = "is_first_create_fission_lesson";
}
