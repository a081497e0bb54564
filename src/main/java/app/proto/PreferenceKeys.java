/*
 * Defines the key strings AppPreferences uses in the default SharedPreferences store. Some are
 * complete keys, while others are prefixes that AppPreferences joins with an underscore and an id,
 * as in setting_lookback_42. KEY_IS_FIRST_USE is joined to its id with no separator at all.
 * Changing any value leaves entries saved under the old string unreachable.
 */
package app.proto;

/**
 * Values must stay distinct and must not begin with another prefix plus an underscore, because
 * getUrlMappings and clearUrlMappings match every key that starts with url_mapping_; a new key
 * such as url_mapping_x would be read and deleted by them. Keys from UserPreferenceKeys share this
 * namespace when stored in the same default store, as KEY_IS_FIRST_CREATE_FISSION_LESSON is.
 */
public class PreferenceKeys {
	/**音乐库是否是第一次使用*/
	public static final String KEY_FIRST_VOICE = "first_voice";
	/**url mapping key 的 前缀*/
	public static final String KEY_URL_MAPPING = "url_mapping";

	/**
	 * 小班课是否开启视频模式
	 */
	public static final String KEY_TGROUP_VIDEO = "tgroup_video";

	/**
	 * 小班课是否开启共享桌面模式
	 */
	public static final String KEY_TGROUP_DESKTOP = "tgroup_desktop";

	/**
	 * 小班课是否开启省流量模式
	 */
	public static final String KEY_TGROUP_FLOW_SAVE = "tgroup_flow_save";

	/**
	 * 声音通知设置
	 */
	public static final String KEY_SETTING_SOUND = "setting_sound";

	/**
	 * 耳机讲话模式
	 */
	public static final String KEY_SETTING_HEADSET_MODE = "setting_headset_mode";

	/**
	 * 晃动通知设置
	 */
	public static final String KEY_SETTING_SHAKE = "setting_shake";

	/**
	 * 课程回看
	 */
	public static final String KEY_SETTING_LOOKBACK = "setting_lookback";

	/**
	 * 仅在wifi下才可以下载
	 */
	public static final String KEY_SETTING_DOWNLOAD_WIFI = "setting_download_wifi";

	/**
	 * 仅在数据下载完成后才可以回看
	 */
	public static final String KEY_SETTING_DOWNLOAD_COMPLETELY = "setting_download_completely";

	/**
	 * 网络设置
	 */
	public static final String KEY_ROAD_SET = "road_set_key";

	/**
	 * 本地时间与服务时间差
	 */
	public static final String KEY_LOCALTIME_OFFSET = "localtime_offset";

	/**
	 * 最近下拉刷新的时间
	 */
	public static final String KEY_REFRESH_TIME = "refresh_time_key";

	/**
	 * 最近下拉刷新自习室的时间
	 */
	public static final String KEY_STUDYHALL_REFRESH_TIME = "studyhall_refresh_time_key";

	/**
	 * 备注版本号
	 */
	public static final String KEY_REMARK_VERSION = "remark_version";

	/**
	 * 选课班已读或未读的KEY
	 */
	public static final String KEY_SELECT_GROUP_SET = "select_group_set_key";

	/**
	 * 地理位置信息设置
	 */
	public static final String KEY_LOCATION_SET = "location_set_key";

	/**
	 * 消息打开方式标志位
	 */
	public static final String KEY_PUSH_FLAG = "push_flag_key";

	/**
	 * 最近进入教室的时间
	 */
	public static final String KEY_REFRESH_ROOM_TIME = "refresh_room_time_key";

	/**
	 * 最近进入直播课程表的时间
	 */
	public static final String KEY_REFRESH_LIVE_TIME = "refresh_live_time_key";

	public static final String KEY_TGROUP_FLOAT_RECT = "tgroup_float_rect";

	/**
	 * Holds the same string as UserPreferenceKeys.KEY_USER_DATA, so both constants address one
	 * entry whenever they are used in the same store.
	 */
	public static final String KEY_USER_DATA = "USER_DATA";
	public static final String KEY_APP_OPEN_TIMES = "app_open_times_key";

	/** 课程版点评 */
	public static final String KEY_COURSE_REVIEW = "course_review";

	/**头像过期时间*/
	public static final String KEY_HEAD_URL_TIME = "head_url_time";
	/**是否允许进入课程知所有课程页*/
	public static final String KEY_ALLOW_ACCESS_INTRO = "allow_access_intro";
	/**是否是第一次使用计时助手*/
	public static final String KEY_IS_FIRST_USE = "is_first_use";

	/**是否创建过自习室*/
	public static final String KEY_HAVE_CREATE_GROUP = "have_create_group";
	/**自习室是否点击了+号*/
	public static final String KEY_HAVE_CLICK_PLUS = "have_click_plus";
	/**设置重复提醒标记*/
	public static final String KEY_REMIND_SET = "remind_set_key";
	/**登录返回id*/
	public static final String KEY_USERID = "userid";

	/**已经显示过应用内评价*/
	public static final String KEY_HAS_DISPLAYED_APP_EVALUATION = "has_displayed_app_evaluation";
	/**是否已评价过大于4星的课程*/
	public static final String KEY_SP_HAS_EVALUATE_PROGRAM_ABOVE_FOUR_STAR = "SP_HAS_EVALUATE_PROGRAM_ABOVE_FOUR_STAR";
	/**引导评价的弹出时间*/
	public static final String KEY_SP_GUIDE_EVALUATE_TIME = "SP_GUIDE_EVALUATE_TIME";
	/** sp保存的邀请码*/
	public static final String KEY_SP_INVITATION_CODE = "SP_INVITATION_CODE";
	/** scheme地址保存*/
	public static final String KEY_SP_SCHEME_URL = "SP_SCHEME_URL";
	/**群版提示信息 */
	public static final String KEY_GROUP_BOARD_INFO = "group_board_info";

}
