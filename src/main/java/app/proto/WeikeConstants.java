/*
 * Shared keys and codes for the weike screens: string keys for routes and extras, int content
 * types, request codes, edit modes and statuses. Several int groups reuse values, so a value alone
 * cannot tell those members apart.
 */
package app.proto;

public class WeikeConstants {
    //课件对应的课程ID一级路由
    public static final String COURSE_ID = "courseId";

    //课件对应的课程ID二级路由
    public static final String COURSE = "course";

    //分类二级路由
    public static final String CATEGORY_INFO = "categoryInfo";
    //分类id一级路由
    public static final String CATEGORY_ID = "categoryId";

    //课件名一级路由
    public static final String LESSON_NAME = "lessonName";

    //图片课件
    public static final int TYPE_IMAGE = 1;

    //文字课件
    public static final int TYPE_TEXT = 2;

    /**
     * Equals TYPE_TEXT (2). A switch cannot list both as case labels, since duplicate labels do
     * not compile.
     */
    public static final int TYPE_AUDIO = 2;

    //课程模板
    public static final int TYPE_TEMPLATE = 3;

    //课程卡片
    public static final int TYPE_CARD = 4;

    //视频课件
    public static final int TYPE_VIDEO = 5;
    //帮助类型
    public static final int TYPE_HELP = 6;

    //模板列表
    public static final int TYPE_TEMPLATE_LIST = 7;

    //自定义课件
    public static final int TYPE_CUSTOM = 8;
    //示例
    public static final int TYPE_SAMPLE = 7;
    //预览（发布前）
    public static final int TYPE_PREVIEW = 9;
    /**
     * The same -1 that EnterWeikeJsMethod treats as an absent course id.
     */
    public static final int INVALID_ID = -1;

    /**
     * Request codes 10 to 23 are all distinct; 21 is REQUEST_CODE_PICK_IMAGE further down.
     */
    public static final int REQUEST_CODE_LESSON = 10;
    public static final int REQUEST_CODE_TAG = 11;
    public static final int REQUEST_CODE_RECOMMEND = 12;
    public static final int REQUEST_CODE_TEACHER = 13;
    public static final int REQUEST_CODE_CATEGORY = 14;
    public static final int REQUEST_CODE_GROUP = 15;
    public static final int REQUEST_CODE_RESULT = 16;
    public static final int REQUEST_CODE_TARGET = 17;

    public static final int REQUEST_CODE_SHARE = 18;
    public static final int REQUEST_CODE_CATALOG = 19;

    //修改课件信息
    public static final int REQUEST_CODE_GROUP_INFO = 20;

    public static final int REQUEST_CODE_ADD_CARD = 22;

    public static final int REQUEST_CODE_RECORD = 23;


    /**
     * Held as a string, not an int, so it is compared as text.
     */
    public static final String VERSION = "2";

    /**
     * 启动Activity传递CATEGORY_ID的KEY
     */
    public static final String ENTRY_CATEGORY_ID = "entryCategoryId";

    /**
     * 启动Activity传递CATEGORY_INFO的KEY
     */
    public static final String ENTRY_CATEGORY_INFO = "entryCategoryInfo";

    public static final String PACKAGE_NAME = "packageName";

    public static final String EDIT_TYPE_KEY = "weike_edit_type";

    /**
     * MODE_CREATE and MODE_ADD are both 1, while the other modes are distinct (3, 4, 5, 6).
     */
    public static final int MODE_CREATE = 1;

    public static final int MODE_EDIT = 5;

    public static final int MODE_ADD = 1;

    public static final int MODE_VIEW = 3;

    public static final int MODE_PREVIEW = 4;

    public static final int MODE_SAMPLE = 6;

    public static final String HAS_MODIFY_COURSE_INFO = "has_modify_course_info";

    public static final String IS_FIRST_SHOW_HELP = "weike_is_first_show_help";

    /**
     * STATUS_NONE and STATUS_DEFAULT are both 0, so a status check for one also matches the other.
     */
    public static final int STATUS_NONE = 0;

    public static final int STATUS_DEFAULT = 0;

    public static final int REQUEST_CODE_PICK_IMAGE = 21;

    public static final String LESSON_ID = "lessonId";

    public static final String GROUP_RECOMMENDATION = "group_recommendation";

    public static final String TAG_SELECT_LIST = "tagSelectList";

    public static final String LESSON_LIST = "lesson_list";

    /**
     * COURSE_ID_KEY is course_id while COURSE_ID is courseId; they are different keys.
     */
    public static final String COURSE_ID_KEY = "course_id";

    public static final String CARD_LIST = "card_list";

    public static final String COURSE_DETAIL = "course_detail";
}
