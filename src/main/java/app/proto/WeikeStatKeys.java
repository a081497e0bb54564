/*
 * String constants for event and key names. Event names are formed as a screen prefix (WeikeMenu_,
 * WeikeLesson_, WeikeMake_) plus an action, and there are short lowercase keys such as groupid,
 * url or state. All are compile-time constants, so javac copies their values into every caller,
 * and a changed value takes effect only after those callers are recompiled. Receivers match the
 * literal exactly and case-sensitively, so the string, not the field name, is what counts.
 */
package app.proto;

public class WeikeStatKeys {
    /**
     * Same literal as WeikeRouteKeys.WEIKE but a separate constant; changing one leaves the other
     * as it is.
     */
    public static final String WEIKE = "weike";

    /**
     * Matches WeikeConstants.COURSE by value only.
     */
    public static final String COURSE = "course";

    /**
     * 微课组 ID
     */
    public static final String GROUP_ID = "groupid";

    /**
     * 微课组 状态
     */
    public static final String GROUP_STATE = "groupstate";

    /**
     * WeiKe ID
     */
    public static final String WEIKE_ID = "weikeid";

    /**
     *  创建者ID
     */
    public static final String CREATOR_ID = "creatorid";

    /**
     * 微课名称
     */
    public static final String WEIKE_TITLE = "weiketitle";

    /**
     * 进入完成课程的对象 ==> 学生课程完成页   老师课程完成页
     */
    public static final String FINISH_LESSON = "finishlesson";

    /**
     * 菜单打开时调用
     */
    public static final String MENU_SHOW = "WeikeMenu_show";

    /**
     * 菜单点击关注时调用
     */
    public static final String MENU_FOLLOW = "WeikeMenu_follow";

    /**
     * 菜单点击进入作者主页时调用
     */
    public static final String MENU_TEACHER_HOMEPAGE = "WeikeMenu_TeacherHomepage";

    /**
     * 菜单点击课程列表时调用
     */
    public static final String MENU_LIST = "WeikeMenu_list";

    /**
     * 菜单 点击菜单中加群 时调用
     */
    public static final String MENU_GROUP_ENTER = "WeikeMenu_group_enter";

    public static final String MENU_GROUP_SHOW = "WeikeMenu_group_show";

    public static final String MENU_GOON = "WeikeMenu_goon";

    /**
     * 菜单点击的关注时调用
     */
    public static final String MENU_SUBSCRIBE = "WeikeMenu_subscribe";

    /**
     * Differs from MENU_SUBSCRIBE's WeikeMenu_subscribe beyond the suffix, because Subscribe is
     * capitalised here and case counts in matching.
     */
    public static final String MENU_SUBSCRIBE_CANCEL = "WeikeMenu_Subscribe_cancel";

    /**
     * 点击微课组时调用
     */
    public static final String LESSON_GROUP_CLICK = "WeikeLesson_group_click";

    /**
     * 唤起关注课程页面时调用
     */
    public static final String LESSON_SUBSCRIBE_CLICK = "WeikeLesson_Subscribe_click";

    /**
     * Short lowercase values, unlike the prefixed event names around them.
     */
    public static final String URL = "url";
    /**
     * TYPE and TYPE_KEY are both "type", so either field writes the same key.
     */
    public static final String TYPE = "type";
    public static final String TYPE_KEY = "type";
    public static final String SUBTYPE = "subtype";
    public static final String LESSON = "lesson";

    /**
     * 老师点开编辑页面
     */
    public static final String MAKE_EDIT = "WeikeMake_Edit";

    /**
     * 老师新建编辑页面
     */
    public static final String MAKE_ADD = "WeikeMake_add";
    /**
     * These three WeikeMake_EditLesson_ names differ only in suffix; ChooseTemplate and
     * ChooseTemplateList are separate keys despite the shared start.
     */
    public static final String MAKE_EDIT_LESSON_CHOOSE_TEMPLATE = "WeikeMake_EditLesson_ChooseTemplate";
    public static final String MAKE_EDIT_LESSON_MORE = "WeikeMake_EditLesson_More";
    public static final String MAKE_EDIT_LESSON_CHOOSE_TEMPLATE_LIST = "WeikeMake_EditLesson_ChooseTemplateList";
    //编辑页面添加音频
    public static final String MAKE_EDIT_LESSON_ADD_AUDIO = "WeikeMake_EditLesson_AddAudio";
    /**
     * Appends _delete to MAKE_EDIT_LESSON_ADD_AUDIO's value, giving a distinct key.
     */
    public static final String MAKE_EDIT_LESSON_ADD_AUDIO_DELETE = "WeikeMake_EditLesson_AddAudio_delete";
    //编辑页面完成录音
    public static final String MAKE_EDIT_LESSON_ADD_AUDIO_COMPLETED = "WeikeMake_EditLesson_AddAudio_Completed";
    //编辑页面完成编辑课程课程
    public static final String MAKE_EDIT_LESSON_COMPLETED = "WeikeMake_EditLesson_Completed";
    //选择推荐列表
    public static final String MAKE_GROUP_RECOMMEND_CHOOSE_GROUP = "WeikeMake_GroupRecommend_ChooseGroup";
    //选择推荐列表
    public static final String MAKE_GROUP_RECOMMEND_CHOOSE_GROUP_SHOW = "WeikeMake_GroupRecommend_ChooseGroup_Show";

    //点击全部删除按钮
    public static final String MAKE_ALL_DELETE = "WeikeMake_all_detele";

    /**
     * Sibling of MAKE_ALL_DELETE under the same WeikeMake_all_ prefix.
     */
    public static final String MAKE_ALL_OFF = "WeikeMake_all_off";


    //学生展开课件结束页面并点击查看目录
    public static final String LESSON_COMPLETED_SHOW = "WeikeLesson_completed_show";

    //学生课件结束后，弹层页面
    public static final String LESSON_GROUP_POPUP_SHOW = "WeikeLesson_groupPopup_show";

    //学生课程完成页面
    public static final String LESSON_COMPLETED_TARGET = "WeikeLesson_completed_target";

    //课程音频分享点击
    public static final String LESSON_AUDIO = "WeikeLesson_audio";

    //课程懂了分享点击
    public static final String LESSON_MESSAGE = "WeikeLesson_message";

    /**
     * lesson title
     */
    public static final String LESSON_TITLE = "LessonTitle";

    /**
     * lesson id
     */
    public static final String LESSON_ID = "lessonid";

    /**
     * 分享操作
     */
    public static final String OPTION = "opition";
    /**
     * Shares the WeikeLesson_ prefix with LESSON_COMPLETED_SHOW and the other lesson events above.
     */
    public static final String LESSON_SHOW = "WeikeLesson_show";

    public static final String LESSON_SUBSCRIBE_POPUP_SHOW = "WeikeLesson_SubscribePopup_show";

    public static final String MAKE_SAMPLE_LIST = "WeikeMake_sample_list";

    /**
     * MoreOpen differs from MAKE_EDIT_LESSON_MORE only by its suffix.
     */
    public static final String MAKE_EDIT_LESSON_MORE_OPEN = "WeikeMake_EditLesson_MoreOpen";

    public static final String MAKE_EDIT_LESSON_ADD_CARD_RIGHT = "WeikeMake_EditLesson_AddCardRight";

    public static final String MAKE_EDIT_LESSON_20 = "WeikeMake_EditLesson_20";

    public static final String MAKE_FIRST_SAMPLE = "WeikeMake_first_sample";

    public static final String MAKE_ADD_LESSON = "WeikeMake_AddLesson";

    public static final String MAKE_ADD_LESSON_BASE = "WeikeMake_AddLesson_base";

    public static final String MAKE_SEND_LESSON = "WeikeMake_SendLesson";

    public static final String MAKE_FIRST_CLOSE = "WeikeMake_first_close";

    /**
     * Ends the WeikeMake_ group; the two lowercase keys below follow it.
     */
    public static final String MAKE_GROUP_RECOMMEND_SAMPLE = "WeikeMake_GroupRecommend_Sample";

    /**
     * 状态
     */
    public static final String STATE = "state";

    /**
     * 页面
     */
    public static final String PAGE = "page";
}
