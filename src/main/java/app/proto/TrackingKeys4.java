/*
 * Holds only public static final String constants, with no methods or instance state. Each is a
 * compile-time constant, so javac copies its value into every class that reads it, and a changed
 * value reaches a caller only after that caller is recompiled. Equal constant values are interned
 * to one String, so constants sharing a value compare equal even with ==.
 */
package app.proto;

// Event names and parameter keys used for analytics tracking.
public class TrackingKeys4 extends BaseAnalytics {

    /**
     * Values keep their exact case and String.equals is case-sensitive, so "Weikeid" and "weikeid"
     * differ and a retyped value can silently fail to match; use the constant.
     */
    public static final String status = "status";
    public static final String dataFrom = "datafrom";
    public static final String weikeId = "Weikeid";
    /**
     * Java identifiers can't begin with a digit, so the 321 that leads these values sits at the
     * end of the names; these two also use hyphens where most values here use underscores.
     */
    public static final String entranceShow321 = "321entrance-show";
    public static final String entranceClick321 = "321entrance-click";
    public static final String subjectId = "subjectid";
    /**
     * These values keep upper-case letters, unlike the lower-case snake_case of most events in
     * this class.
     */
    public static final String mySubscribeCourse = "MySubscribe_Course";
    public static final String mySubscribeCourseTab = "MySubscribe_CourseTab";
    public static final String mySubscribeWeikeList = "MySubscribe_WeikeList";
    public static final String mySubscribeWeike = "MySubscribe_weike";
    public static final String mySubscribeWeikeSee = "MySubscribe_weike_see";
    public static final String weikeUpdateNotice = "Weikeupdate_notice";
    public static final String mySubscribeProgramsItemClick = "mysubprograms_item_click";
    public static final String programId = "programid";
    public static final String teacherUserId = "teacheruserid";
    public static final String programEntry = "program_entry";
    public static final String programType = "programtype";
    public static final String menuListId = "menulistid";
    public static final String announceBtn = "announce_btn";
    public static final String liveBtn = "live_btn";
    public static final String reviewBtn = "review_btn";
    public static final String menuInfo = "menuinfo";
    public static final String menuPageTopBtn = "menupage_topbtn";
    public static final String menuPageSwitchInfo = "menupage_switch_info";
    public static final String menuContentNumber = "menucontentnumber";
    public static final String contentExposure = "contentexposure";
    public static final String modulesExposure = "modulesexposure";
    public static final String contentPosition = "contentposition";
    public static final String contentId = "contentid";
    public static final String contentLabel = "contentlabel";
    public static final String programRecommendShow  = "program_recommend_show";
    public static final String programRecommendClick  = "program_recommend_click";
    public static final String programGoodsShow = "program_goods_show";
    public static final String menuPage = "menupage";
    public static final String number = "number";
    public static final String resTime = "res_time";
    public static final String mySubAppntCancel   = "Reservation_Cancel";
    public static final String attachId = "attachid";
    public static final String desc  = "desc";
    public static final String title  = "title";
    public static final String menuAppInfoSave = "menu_app_info_save";
    public static final String successSave = "Success_Save";


    public static final String program = "program";
    public static final String weike = "weike";
    public static final String review = "review";
    public static final String live = "live";
    public static final String announce = "announce";

    /**
     * subscribe and subscribeAlt hold the same text, so either matches the other under equals or
     * ==; they are separate fields, so keeping them equal means editing both.
     */
    public static final String subscribe = "subscribe";
    public static final String asc = "asc";
    public static final String unfollow = "unfollow";
    public static final String charge = "charge";

    /**
     * PublicAlt and PublicType both hold "public", as unsubAlt matches unsub and payAlt matches
     * pay further down; editing one field leaves its twin unchanged.
     */
    public static final String PublicAlt = "public";
    public static final String PrivateAlt = "private";
    public static final String subscribeAlt = "subscribe";
    public static final String unsubAlt = "unsub";
    public static final String payAlt = "pay";
    /**
     * A string, not a number: compare it with equals against text, or parse it with
     * Integer.parseInt before any numeric comparison.
     */
    public static final String code7001 = "7001";

    /**
     * Mostly lower-case snake_case, but the LearningRecord values and Success_SwitchPhoto and
     * Success_Delete keep capitals that must be preserved exactly.
     */
    public static final String payGroup = "paygroup";
    public static final String learningRecordList = "LearningRecord_list";
    public static final String coursePageBatchCache = "coursepage_batchcache";
    public static final String replayBatchCache = "replay_batchcache";
    public static final String learningRecordClean = "LearningRecord_clean";
    public static final String learningRecordLogin = "LearningRecord_login";
    /**
     * Same text as programGo2Group further down; both names resolve to one interned String.
     */
    public static final String program_go2_group = "program_go2group";
    /**
     * Several fields from here on are named in snake_case to match their values, so field names in
     * this class follow no single convention; searching by value finds every use of an event.
     */
    public static final String program_menulist_click = "program_menulist_click";
    public static final String program_summary_pullopen = "program_summary_pullopen";
    public static final String program_detail = "program_detail";
    public static final String program_menulist_show= "program_menulist_show";
    public static final String program_skip = "program_skip";
    public static final String program_save = "program_save";
    public static final String program_edit = "program_edit";
    public static final String program_delete = "program_delete";
    public static final String Success_SwitchPhoto = "Success_SwitchPhoto";
    public static final String Success_Delete = "Success_Delete";
    public static final String desc_save = "desc_save";
    public static final String title_save = "title_save";
    public static final String image_save = "image_save";
    public static final String cc_find_cnt_list = "ccfind_cnt_list";
    public static final String live_follow = "live_follow";
    public static final String groupInfo_live_bar = "groupinfo_live_bar";
    public static final String program_go2Group_seemoreDetails = "program_go2group_seemoredetails";

    public static final String type = "type";

    public static final String edit = "edit";
    public static final String netsNameClick = "netsname_click";
    /**
     * Named returnAction because return is a Java keyword and can't be a field name.
     */
    public static final String returnAction = "return";
    public static final String menuSubShow = "menu_sub_show";
    public static final String menuSubClick = "menu_sub_click";

    /**
     * Parallel sets for the review and subscribe flows with the suffixes exist, click and receive;
     * adding a step to one set without the other leaves them out of step.
     */
    public static final String review_wechat_click = "review_wechat_click";
    public static final String review_wechat_exist = "review_wechat_exist";
    public static final String review_wechat_receive = "review_wechat_receive";
    public static final String subscribe_wechat_exist = "subscribe_wechat_exist";
    public static final String subscribe_wechat_click = "subscribe_wechat_click";
    public static final String subscribe_wechat_receive = "subscribe_wechat_receive";

    public static final String group_program_attendLive = "group_program_attendlive";
    public static final String cc_program_play_duration = "cc_program_play_duration";
    public static final String vodPlayerEvaluation = "vodplayer_evaluation";

    public static final String evaluationListStartShow = "evaluationlist_start_show";
    public static final String evaluationDialogueShow = "evaluation_dialogue_show";
    public static final String evaluationDialogueCancel = "evaluation_dialogue_cancle";

    public static final String algoId = "algoid";
    public static final String purchaseEnterShow = "purchaseenter_show";
    public static final String purchaseEnterClick = "purchaseenter_click";


    /**
     * "ABtest_start" and the camelCase keys "experimentAlias" and "variationAlias" break from the
     * lower-case style used elsewhere and must be kept exactly as written.
     */
    public static final String abTestStart = "ABtest_start";
    public static final String experimentAlias = "experimentAlias";
    public static final String variationAlias = "variationAlias";
    public static final String commentTipsStatus = "commenttipsstatus";
    public static final String programCommentTipsShow = "program_commenttips_show";
    public static final String pn = "pn";


    public static final String discoverId  = "discover_id";
    public static final String actionType  = "actiontype";

    public static final String free  = "free";

    /**
     * Same text as payAlt.
     */
    public static final String pay = "pay";

    public static final String programIntroductionShow = "program_introduction_show";
    public static final String programIntroductionClick = "program_introduction_click";

    public static final String programDetailGetMore = "program_detail_getmore";
    public static final String programDetailAllMenuList = "program_detail_allmenulist";
    public static final String programDetailTab = "program_detail_tab";
    public static final String programDetailGo2Group = "program_detail_go2group";

    public static final String netsNameShow = "netsname_show";
    public static final String netsProgramShow = "netsprogram_show";
    public static final String netsProgramClick = "netsprogram_click";
    public static final String menuListClick = "menulist_click";
    public static final String menuPopupGo2Menu = "menu_popup_go2menu";

    public static final String groupType = "grouptype";

    //分享
    public static final String share = "share";

    public static final String item = "item";

    public static final String location = "location";

    public static final String serialNo = "serial_no";

    public static final String programGo2GroupShow = "program_go2group_show";
    public static final String programDetailPayBtn = "program_detail_paybtn";
    public static final String isSubs = "issubs";
    public static final String mode = "mode";
    public static final String content = "content";
    public static final String sellerId = "sellerid";
    public static final String programOpenProgramList = "program_openProgramList";
    public static final String programSellerClick = "program_seller_click";
    public static final String groupZoneRecommendShow = "groupzone_recommend_show";
    public static final String groupZoneRecommendClick = "groupzone_recommend_click";
    public static final String playDuration = "play_duration";
    public static final String programStation = "programstation";
    public static final String stayDuration = "stay_duration";
    /**
     * Same text as unsubAlt.
     */
    public static final String unsub = "unsub";
    public static final String homeworkId = "homeworkid";
    public static final String courseId = "courseid";
    public static final String programMenuListSlide = "program_menulist_slide";
    public static final String programMenuListViewAll = "program_menulist_viewall";
    /**
     * Same text as program_go2_group.
     */
    public static final String programGo2Group = "program_go2group";
    public static final String reservationClass = "Reservation_Class";
    public static final String cancelTime = "cancel_time";
    public static final String earphone = "earphone";
    public static final String playingBackground = "playingbackground";
    public static final String programHomeworkClick = "program_homework_click";
    /**
     * A text value rather than a boolean: Boolean.toString(true) yields "true", not this constant,
     * so a flag has to be mapped to it explicitly.
     */
    public static final String yes = "yes";
    public static final String no = "no";
    public static final String groupInfoOrderBtn = "groupinfo_order_btn";
    public static final String subjectCntList = "subject_cnt_list";
    /**
     * Same text as PublicAlt.
     */
    public static final String PublicType = "public";


}
