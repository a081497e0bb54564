/*
 * Holds the string constants used as analytics event names and payload field keys: numeric event
 * codes, ocs_-prefixed names for download, unzip, decryption and player events, click names for
 * showing or hiding controls, and field names such as lessonId or errorInfo. Every member is a
 * public static final String initialised with a literal, so each is a compile-time constant that
 * Java copies into the classes that use it. Changing a value therefore needs those callers
 * recompiled before they send the new string.
 */
package app.proto;

/**
 * The values are the literal strings that are sent or matched, so renaming a constant only affects
 * source code, while editing its string changes what receivers see.
 */
public class EventKeys {
    // ---------- 事件编码 -----------
    public static final String EVENT_CODE_10000101 = "10000101";
    /**
     * Each event code constant's value equals the digits in its name, so the name alone tells
     * which code is sent.
     */
    public static final String EVENT_CODE_10000102 = "10000102";
    public static final String EVENT_CODE_10000103 = "10000103";
    public static final String EVENT_CODE_10000104 = "10000104";
    public static final String EVENT_CODE_10000105 = "10000105";
    public static final String EVENT_CODE_10000106 = "10000106";
    public static final String EVENT_CODE_10000107 = "10000107";
    public static final String EVENT_CODE_10000108 = "10000108";
    public static final String EVENT_CODE_10000109 = "10000109";
    public static final String EVENT_CODE_10000111 = "10000111";
    public static final String EVENT_CODE_10000112 = "10000112";
    public static final String EVENT_CODE_10000113 = "10000113";
    public static final String EVENT_CODE_10000114 = "10000114";
    public static final String EVENT_CODE_10000115 = "10000115";


    // ---------- 缓存 ----------
    public static final String OCS_DOWNLOAD = "ocs_download";
    // 切换站点
    public static final String OCS_HOST_SWITCH = "ocs_host_switch";
    // 下载失败
    public static final String OCS_DOWNLOAD_ERROR = "ocs_download_error";
    // 下载失败
    public static final String OCS_DOWNLOAD_ERROR_PLUS = "ocs_download_error_plus";
    // 恢复下载
    public static final String OCS_RESUME_DOWNLOAD = "ocs_resume_download";

    // 资源文件解压过程
    public static final String OCS_UNZIP = "ocs_unzip";

    // 加载资源错误
    public static final String OCS_LOAD_RESOURCES_ERROR = "ocs_load_resources_error";
    // 解密错误
    public static final String OCS_DECRYPTION_ERROR = "ocs_decryption_error";
    // ijk播放器
    public static final String OCS_IJKPLAYER_LOAD_DURATION = "ocs_ijkplayer_load_duration";

    // --------- 播放器 ----------
    public static final String OCS_PLAYBACK_STALLING = "ocs_playback_stalling";
    /**
     * Player event names share the ocs_ prefix with the cache events above, so both groups sit in
     * one ocs_ namespace and must not reuse a string.
     */
    public static final String OCS_PLAYER_ERROR = "ocs_player_error";
    public static final String OCS_DECRYPTION_TIME = "ocs_decryption_time";
    public static final String OCS_PLAYER_INITIALIZE_DURATION = "ocs_player_initialize_duration";

    /**
     * Click events come in show and hide pairs, one pair for the control center and one for a tap
     * at any position; when adding a new control, add both halves of the pair.
     */
    public static final String ONCLICK_CONTROL_CENTER_SHOW = "onclick_control_center_show";
    public static final String ONCLICK_CONTROL_CENTER_HIDE = "onclick_control_center_hide";
    public static final String ONCLICK_ANY_POSITION_CONTROL_SHOW = "onclick_any_position_control_show";
    public static final String ONCLICK_ANY_POSITION_CONTROL_HIDE = "onclick_any_position_control_hide ";

    // --------------- Field Key ---------------------
    public static final String PLAY_ENV = "playEnv";
    /**
     * LESSON_ID is the camelCase field key, while OCS_LESSON_ID further down is a separate
     * snake_case ocs_ key; the two are different strings, so use the one the receiving payload
     * expects.
     */
    public static final String LESSON_ID = "lessonId";

    public static final String DURATION = "duration";

    /**
     * URL_KEY_ALT and URL_KEY both hold "url", so either constant writes the same field, and a
     * payload that sets both keeps only one value.
     */
    public static final String URL_KEY_ALT = "url";
    public static final String USER_SIGN = "userSign";
    public static final String CURRENT_TIME = "currentTime";
    public static final String PLAYER_MODE = "playerMode";
    public static final String SCREEN = "screen";

    public static final String TENANT_ID = "tenantId";
    public static final String PLAYER_INFO = "playerInfo";
    public static final String URL_KEY = "url";
    public static final String IP = "ip";
    public static final String STUDY_TIME = "studyTime";
    public static final String SPEED = "speed";
    public static final String OTHER = "other";
    public static final String HOST = "host";

    /**
     * The ocs_-prefixed field keys form a second naming style next to the camelCase keys above;
     * pick the group that matches the event being built.
     */
    public static final String OCS_STATUS = "ocs_status";
    public static final String OCS_LESSON_ID = "ocs_lesson_id";
    public static final String OCS_FILE_SIZE = "ocs_file_size";
    public static final String OCS_CLASS_ID = "ocs_class_id";
    public static final String OCS_LESSON_NAME = "ocs_lesson_name";
    public static final String OCS_FRAGMENT = "ocs_fragment";

    // 回传错误码
    public static final String OCS_ERROR_CODE = "ocs_error_code";
    // 错误关键信息
    public static final String ERROR_INFO = "errorInfo";
    // 错误数据
    public static final String ERROR_DATA = "errorData";
    // 错误链接
    public static final String LINK = "link";
}
