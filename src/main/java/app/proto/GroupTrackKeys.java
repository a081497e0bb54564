/*
 * String and int constants used for analytics on the group screens. The class has no behavior of
 * its own. It extends BaseAnalytics, so that class's static members can also be reached through
 * this one. Each value is used exactly as written, so editing one changes the recorded value at
 * every use site. Several constants share a value, for example SUBSCRIBE and SUBSCRIBE_ALT, so
 * either constant produces the same string.
 */
package app.proto;

public class GroupTrackKeys extends BaseAnalytics{
    /**
     * Values mix lowercase and capitalised forms, as in "groupzone_show" and "GroupSpace_app".
     * Compare and send them with their case unchanged.
     */
    public static final String GROUPZONE_SHOW = "groupzone_show";

    /**
     * 班群首页作业
     */
    public static final String GROUPZONE_CLICK = "groupzone_click";

    /**
     * 班群空间
     */
    public static final String GROUP = "group";

    /**
     * 班群群组成员权限
     */
    public static final String IN_GROUP = "ingroup";

    public static final String IN_GROUPS = "ingroups";

    /**
     * Holds the same "pay" value as PAY_ALT.
     */
    public static final String PAY = "pay";

    /**
     * Holds the same "subscribe" value as SUBSCRIBE_ALT.
     */
    public static final String SUBSCRIBE = "subscribe";

    public static final String BOX = "box";

    public static final String LIVE = "live";

    public static final String REVIEW = "review";

    public static final String COURSE = "course";

    public static final String FUNNEL = "funnel";

    /**
     * Differs from FILES only by the trailing s; the two are distinct values.
     */
    public static final String FILE = "file";

    /**
     * Differs from THREADS only by the trailing s; the two are distinct values.
     */
    public static final String THREAD = "thread";

    public static final String ASSIGNMENT = "assignment";

    /**
     * 列表
     */
    public static final String LIST = "list";

    public static final String CROSSWISE = "crosswise";

    /**
     * 班群资料页用到的埋点值
     */

    public static final int DIS_TYPE_ONE = 1;

    /**
     * DIS_TYPE_ONE and DIS_TYPE_TWO are the ints 1 and 2, declared next to the DIS_TYPE key
     * string.
     */
    public static final int DIS_TYPE_TWO = 2;

    public static final String DIS_TYPE = "disType";

    /**
     * Holds the same "public" value as PUBLIC_ZONE.
     */
    public static final String PUBLIC = "public";

    public static final String PRIVATE = "private";

    /**
     * MODE and MODALITY are separate keys with different values.
     */
    public static final String MODE = "mode";

    /**
     * MODE_ZERO, MODE_ONE and MODE_TWO are 0, 1 and 2; MODE_ONE_B also equals 1.
     */
    public static final int MODE_ZERO = 0;

    public static final int MODE_ONE = 1;

    public static final int MODE_TWO = 2;

    public static final String MODALITY = "modality";

    public static final String PUBLIC_ZONE= "public";


    /**
     * 课程
     */
    public static final String PROPERTY = "property";

    /**
     * 公告
     */
    public static final String ANNOUNCE = "announce";

    /**
     * 聊天
     */
    public static final String CHAT= "chat";

    /**
     * 问答
     */
    public static final String THREADS = "threads";

    /**
     * 文件
     */
    public static final String FILES = "files";

    /**
     * 学习
     */
    public static final String LEARNING = "learning";

    /**
     * 工具栏
     */

    public static final String PLUS = "plus";

    /**
     * ITEM and DESC are generic strings declared after the toolbar group.
     */
    public static final String ITEM = "item";

    public static final String DESC = "desc";

    /**
     * The value is written without an underscore, as "reddot".
     */
    public static final String RED_DOT = "reddot";


    /**
     * 订阅班群
     */
    public static final String SUBSCRIBE_ALT = "subscribe";


    /**
     * 退出班群
     */
    public static final String UNSUB_ALT = "unsub";

    /**
     * Holds the same "unsub" value as UNSUB_ALT.
     */
    public static final String UNSUB = "unsub";

    /**
     * 班群分享
     */
    public static final String SETTING_SHARE_GROUP = "Setting_ShareGroup";

    /**
     * 课程：分享或进群
     */
    public static final String PROGRAM_DETAIL = "program_detail";

    /**
     * position
     */
    public static final int MODE_ONE_B = 1;

    /**
     * Mixes underscore and camel case in its value, which must stay exactly as written.
     */
    public static final String PROGRAM_OPEN_PROGRAM_LIST = "program_openProgramList";

    /**
     * 分享按钮
     */
    public static final String MENULIST_CLICK = "menulist_click";

    /**
     * 邀请成员
     */
    public static final String GRPINFO_CLICK_INVITE = "grpinfo_click_invite";

    /**
     * 留言板
     */
    public static final String GRPINFO_CLICK_MSGBOARD = "grpinfo_click_msgboard";

    /**
     * 更多
     */
    public static final String GRPINFO_CLICK_MOREINFOR = "grpinfo_click_moreinfor";

    /**
     * chat-live
     */
    public static final String GRPINFO_CLICK_CHATCLIVE = "grpinfo_click_chatclive";

    /**
     * live-chat
     */
    public static final String GRPINFO_CLICK_LIVECCHAT = "grpinfo_click_livecchat";

    /**
     * onlyadmin
     */
    public static final String GRPINFO_CLICK_ONLYADMIN = "grpinfo_click_onlyadmin";

    /**
     *
     * 班群消息通知相关
     *
     */

    /**
     * 公告id
     */
    public static final String NOTICE_ID = "noticeid";

    /**
     * 查看【通知】
     */
    public static final String SETTING_GO2_NOTICELIST = "setting_go2_noticelist";

    /**
     * 通知弹窗
     */
    public static final String NOTICE_POPUP = "notice_popup";

    /**
     * Declared without a doc comment, between the notice popup and invite id entries.
     */
    public static final String MSG_GROUP_REJECT = "msg_group_reject";

    /**
     * 邀请进入班群 通知
     */
    public static final String INVITE_ID = "inviteid";

    public static final String GROUP_NOTICE_DETAIL_SHOW = "group_notice_detail_show";

    /**
     * 接受
     */
    public static final String GROUP_NOTICE_DETAIL_AGREE = "group_notice_detail_agree";

    /**
     * The list-agree and detail-agree values differ only in "list" versus "detail".
     */
    public static final String GROUP_NOTICE_LIST_AGREE = "group_notice_list_agree";

    public static final String GROUP_NOTICE_DETAIL_REJECT = "group_notice_detail_reject";

    public static final String BE_INVITED_ID = "beinvitedid";

    public static final String INVITE_NOTICE_DETAIL_SHOW = "invite_notice_detail_show";


    public static final String AGREE = "agree";

    public static final String INVITE_NOTICE_DETAIL_AGREE = "invite_notice_detail_agree";


    /**
     * The invite-notice list and detail values follow the same pattern as the group-notice ones
     * above, with an "invite" prefix.
     */
    public final static String INVITE_NOTICE_LIST_AGREE = "invite_notice_list_agree";


    public final static String INVITE_NOTICE_LIST_GROUP = "invite_notice_list_group";

    public final static String INVITE_NOTICE_DETAIL_REJECT = "invite_notice_detail_reject";


    /***
     *
     * 创建、修改班群信息——创建班群第二页:
     *
     */
    public final static String REVISE_CLICK_SAVE = "revise_click_save";

    /**
     * PRICE is a bare word, while GRPEDIT_PRICE and GRPCREATED_CLICK_PRICE carry screen prefixes.
     */
    public final static String PRICE = "price";

    public final static String GRPEDIT_PRICE = "grpedit_price";

    public final static String GRPCREATED_CLICK_PRICE = "grpcreated_click_price";

    public final static String ASC = "asc";


    /***
     * 创建、修改班群信息——创建班群第二页 ： jointype
     */

    public final static String GRPCREATED_CLICK_JOINTYPE = "grpcreated_click_jointype";

    /***
     * 权限
     */
    public final static String GRPCREATED_CLICK_PROPERTY = "grpcreated_click_property";

    /***
     * 班群协议
     */
    public final static String GRPCREATED_CLICK_PROTOCOL = "grpcreated_click_protocol";

    /**
     * GROUP_NAME and PICTURE_NUM hold single lowercase words with no separators.
     */
    public final static String GROUP_NAME = "groupname";

    public final static String PICTURE_NUM = "picturenum";


    /***
     * 创建、修改班群信息——修改班群信息：
     *
     */

    /**
     * 修改保存
     */
    public final static String GRPCREATED_CLICK_EDITDATA = "grpcreated_click_editdata";

    /**
     * 修改头像
     */
    public final static String GRPCREATED_CLICK_EDITAVATAR_ALT = "grpcreated_click_editavatar";


    /***
     * 创建、修改班群信息——班群类型选择页
     */
    public final static String GRPCREATED_CHOOSEGRPTYPE = "grpcreated_choosegrptype";

    public final static String CLICK_GRPTYPE_EXPLAIN = "click_grptype_explain";

    /**
     * 取消创建
     */
    public final static String GRPCREATED_CLICK_CANCELCREAT = "grpcreated_click_cancelcreat";


    /**
     * The three GROUPTALK_WECHAT values differ only in their final word.
     */
    public final static String GROUPTALK_WECHAT_EXIST = "grouptalk_wechat_exist";

    public final static String GROUPTALK_WECHAT_RECEIVE = "grouptalk_wechat_receive";

    public final static String GROUPTALK_WECHAT_CLICK = "grouptalk_wechat_click";


    /**
     * Capitalised value; APP below is a separate all-caps string.
     */
    public static final String GROUPSPACE_APP = "GroupSpace_app";

    public static final String GROUPSPACE_OPENDAKA = "GroupSpace_opendaka";

    public static final String APP = "APP";

    /**
     * SERIAL_NO and TYPE are plain lowercase key strings.
     */
    public static final String SERIAL_NO = "serial_no";

    public static final String TYPE = "type";


    public static final String LEARNING_RECORDS_BAR = "learning_records_bar";


    public static final String GROUP_LIVE_BEGIN = "group_live_begin";

    public static final String GROUP_INTRO_HOVERICON = "GroupIntro_hovericon";

    /**
     * Holds the same "pay" value as PAY.
     */
    public final static String PAY_ALT = "pay";

    public static final String SLIDE_COURSE_SWITCH = "slide_course_switch";

    public static final String CLICK_COURSE_SWITCH = "click_course_switch";

    //模板班群一键上课 >>>  弹窗点击创建
    public static final String ONEKEYTOCC_APP_CREAT = "onekeytocc_app_creat";
    //  创建班群页 >>>页面上的保存按钮
    public static final String SAVE_CREATE_GROUP="Save_Create_Group";
    //  付费班群开课时 >>>点击知道了
    public static final String CLICK_TOLLGROUP_KNOW = "click_tollgroup_know";
    //  在回到班群页后 >>>点击操作按钮
    public static final String BACK_TO_GROUP_CLICK = "backtothegroup_click";

    /**
     * The BACK_TO_GROUP values share the "backtothegroup_" prefix and differ only in the suffix.
     */
    public static final String BACK_TO_GROUP_OK = "backtothegroup_ok";

    public static final String BACK_TO_GROUP_RES = "backtothegroup_res";

    /** 群聊聊天泡泡 */
    public static final String CHAT_BUBLE = "chat_buble";

    /**
     * Capitalised value like the other mixed-case entries; keep its case as is.
     */
    public static final String GROUP_RANKING_LIST_CLICK = "Group_RankingList_click";
    public static final String GRPCREATED_PRIVATEGROUPS_REMIND_CREAT = "grpcreated_privategroups_remind_creat";

    public static final String GROUP_DATA_PAGE ="group_data_page";//班群数据页面

    public static final String GROUP_DAKA = "group_daka";

    public static final String GROUP_SWITCH_MULTI_COURSES ="group_switch_multi_courses";//班群内切换课程

    public static final String GROUP_COURSE_LISTS_CLICK = "group_course_lists_click";
    public static final String GROUP_ALL_MENULIST_BTN = "group_all_menulist_btn";

    public static final String GROUP_SINGLE_COURSE_CLICK = "group_single_course_click";
    public static final String GROUP_SWITCH_ORDER = "group_switch_order";
    //班群对话框引导
    public static final String ANNOUNCEMENT_DISPLAY = "announcement_display";
    /**
     * The three ANNOUNCEMENT values share a prefix and differ only in the suffix.
     */
    public static final String ANNOUNCEMENT_CLICK = "announcement_click";
    public static final String ANNOUNCEMENT_CLOSE = "announcement_close";

    /**
     * HISTORY_GROUP_LIST_DEL is singular "list", while HISTORY_GROUP_LISTS is plural.
     */
    public static final String HISTORY_GROUP_LISTS = "history_group_lists";
    public static final String HISTORY_GROUP_LIST_DEL = "history_group_list_del";
    /**
     * GROUP_ENTRY, ENTRANCE and GROUP_INFO_ENTRY are three distinct values.
     */
    public static final String GROUP_ENTRY="group_entry";
    public static final String ENTRANCE="entrance";
    public static final String GROUP_INFO_ENTRY ="group_info_entry";



    public static final String GROUP_JOIN_BTN ="group_join_btn";

    public static final String GROUP_HEAD_VIDEO ="group_head_video";

    public static final String BLACKBOARD_ZONE ="blackboard_zone";


    public static final String GROUP_ZONE_NAV_SECT ="group_zone_nav_sect";
    /**
     * The doc comment that begins at the end of this line belongs to INVITE_AGREE, not to
     * GROUP_ZONE_ADD.
     */
    public static final String GROUP_ZONE_ADD="group_zone_add";  /**
     * 邀请进群使用的key和value
     */
    public static final String INVITE_AGREE = "ralnotor_group_invite_agree";
    public static final String INVITE_SEARCH_FINISH = "ralnotor_group_invite_search_finish";
    public static final String GROUP_CREATE_BTN = "group_create_btn"; //班群首页-【创建班群】



    /**
     * Holds the same value as GRPCREATED_CLICK_EDITAVATAR_ALT.
     */
    public static final String GRPCREATED_CLICK_EDITAVATAR = "grpcreated_click_editavatar";
    public static final String DAKA_ID = "dakaid";

    /**
     * Plain key string, alongside DAKA_ID above.
     */
    public static final String ACTION= "action";

    /**
     * The three DISTRIBUTIONBOX values share a capitalised prefix and differ only in the suffix.
     */
    public static final String DISTRIBUTIONBOX_CLICK = "Distributionbox_click";
    public static final String DISTRIBUTIONBOX_SHOW = "Distributionbox_show";
    public static final String DISTRIBUTIONBOX_CLOSE = "Distributionbox_close";

    /**
     * 批量缓存
     */

    public static final String BATCH_CACHING_FROM_GROUP = "BatchCaching_FromGroup";
}
