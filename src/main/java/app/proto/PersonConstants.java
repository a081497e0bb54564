/*
 * Holds the constants that the personal screens share: intent extra keys, request codes, page
 * indices, selection-mode strings and send-target type codes.
 */
package app.proto;

/**
 * 个人模块，常量管理.
 */
public class PersonConstants {
    /**
     * 发送对象类型.
     */
    public static final int SEND_TYPE_PERSON = 1;
    /**
     * SendSelectAdapter compares each item's type only with SEND_TYPE_PERSON, so this group value,
     * and any other non-person value, gets the group placeholder.
     */
    public static final int SEND_TYPE_GROUP = 2;

    /**
     * 关注粉丝页传值key.
     */
    public static final String USER_ID_KEY = "userID";
    /**
     * UserProfileNavigator.openFocusFans writes the index, user id and total under these keys.
     */
    public static final String INDEX_KEY = "index";
    public static final String TOTAL_KEY = "total";

    /**
     * 备注编辑页.
     */
    public static final int REQUEST_REMARK_EDIT = 2;
    /**
     * UserProfileNavigator.openRemarkEdit writes the target user id and the original remark text
     * under these two keys.
     */
    public static final String TARGET_USER_ID_KEY = "target_user_id";
    public static final String ORIGIN_TEXT_KEY = "origin_text";
    public static final String RESULT_TEXT_KEY = "result_text";

    /**
     * 关注粉丝页
     */
    public static final int FANS_INDEX = 1;
    /**
     * openFocusFans opens MyFocusActivity only when the index equals this value and the user id is
     * the current user's.
     */
    public static final int MY_FOCUS_INDEX = 1;

    /**
     * 关注粉丝页默认总数
     */
    public static final int DEFAULT_TOTAL = 0;

    /**
     * 申请关注状态码
     */
    public static final int FOCUS_TYPE_FOLLOW = 1;
    public static final int FOCUS_TYPE_FANS = 1;

    /**
     * 传值用的key
     */
    public static String GROUP_ID_EXTRA_KEY = "key_groupId";

    /**
     * 单选模式/多选模式
     */
    public static final String SINGLE_SELECT_MODE = "single";
    public static final String MULTIPLE_SELECT_MODE = "multiple";

    /**
     *  请求码
     */
    public static final int REQUEST_SEND = 0x07; // 发送页
    public static final int REQUEST_SEARCH_FANS = 0x02; // 粉丝搜索页
    public static final int REQUEST_INVITE = 0x09; // 邀请页

    /**
     * 获取所选用户集合的KEY
     */
    public static final String SELECTED_FANS_LIST_KEY = "selected_fans_list";

    /**
     * 发送邀请页中邀请类型
     */
    public static final int INVITE_TYPE_MEMBER = 2;
    public static final String GROUP_ID_KEY = "groupId";

    /**
     * 传送数据
     */
    public static final String INIT_DATA_KEY = "init_data";
    public static final String TRANSMIT_KEY = "transmit";
    public static final String BIREPORT_TAG_KEY = "bireport_tag";
    public static final int SEND_TYPE_SHARE = 2;

    /**
     * 关注页页头
     */
    public static final int FOLLOW_PAGE_FANS = 2;
    public static final int FOLLOW_PAGE_FOLLOW = 1;
}
