package app.proto;

import android.content.Context;

/**
 * Static helpers that each build one named analytics event through Tracker2 and send it at once.
 * Every key and event name is a string fixed here, so renaming one splits the data stream on the
 * receiving side.
 */
public class ContentStatReporter {
    /**
     * Content type codes read by getTypeName. LIVE_TYPE and REVIEW_TYPE are 10 and 11, not
     * consecutive with ANNOUNCE_TYPE, so a new type must pick an unused value rather than the next
     * integer.
     */
    public final static int ANNOUNCE_TYPE = 0;
    public final static int LIVE_TYPE = 10;
    public final static int REVIEW_TYPE = 11;

    /**
     * 上课行为统计
     */
    public static void logAttendLive(Context context, String page, int groupUserId, String epId, int groupId) {
        Tracker2.getInstance()
                .newEvent(context, "group_program_attendlive")
                .put("userid", groupUserId + "")
                .put("source", "android")
                .put("programid", epId)
                .put("groupid", groupId + "")
                .put("page", page)
                .send();
    }

    public static void logLiveShare(Context context, String sharePlatform) {
        Tracker2.getInstance()
                .newEvent(context, "LiveEvent_Share")
                .put("type", sharePlatform)
                .put("action", "1")
                .send();
    }

    /**
     * 统计本地播放视频
     */
    public static void logLocalPlay(Context context, int groupUserId, String stringFormat) {
        Tracker2.getInstance()
                .newEvent(context, "ocs_localplay")
                .put("userid", groupUserId + "")
                .put("source", "android")
                .put("videoid", stringFormat)
                .send();
    }

    /**
     * 记录用户进入节目详情
     */
    public static void logProgramEntry(Context context, String source, int userId, String epId) {
        Tracker2.getInstance()
                .newEvent(context, "program_entry")
                .put("userid", userId + "")
                .put("source", "android")
                .put("menuid", epId)
                .put("type", source)
                .send();
    }

    /**
     * 监听在节目详情界面点击菜单统计
     */
    public static void logMenuListClick(Context context, long epId, String programId, boolean isPay, String source, int position, int groupId) {
        // Only this method and logMenuPopupGoToMenu drop the event when context is null or epId is
        // zero or negative; the other methods pass their arguments through unchecked.
        if(context == null || epId <= 0) {
            return;
        }
        // isPay maps to "pay" when true and "public" when false, so the status field never carries
        // a boolean literal.
        String status = getStatusName(isPay);
        // The user id is read from UserManager at send time rather than taken as a parameter, so
        // it reflects whoever is signed in when the click is logged.
        Tracker2.getInstance()
                .newEvent(context, "menulist_click")
                .put("userid", UserManager.getInstance().getUserId())
                .put("source", "android")
                .put("groupid", groupId)
                .put("status", status)
                .put("type", source)
                .put("menuid", epId)
                .put("serial_no", position +1)
                .put("title", programId)
                .put("module", "program_detail")
                .send();
    }

    /**
     * 监听节目详情界面中点击直接前往收听弹窗统计
     */
    public static void logMenuPopupGoToMenu(Context context, long epId) {
        // Same guard as logMenuListClick, checked in the opposite order; both conditions must hold
        // for the event to be sent.
        if(epId <= 0 || context == null) {
            return;
        }
        Tracker2.getInstance()
                .newEvent(context, "menu_popup_go2menu")
                .put("userid", UserManager.getInstance().getUserId())
                .put("source", "android")
                .put("menuid", epId)
                .send();
    }

    /**
     * Shares the event name "program_go2group" with logProgramGoToGroupByType but sends userid,
     * source and programid/groupid instead of status and grouptype, so both shapes arrive under
     * one name.
     */
    public static void logProgramGoToGroup(Context context, String programId, int groupId, int userId) {
        Tracker2.getInstance()
                .newEvent(context, "program_go2group")
                .put("userid", userId + "")
                .put("source", "android")
                .put("programid", programId)
                .put("groupid", groupId)
                .send();
    }

    /**
     * 节目详情 - 点击编辑按钮统计
     */
    public static void logProgramEdit(Context context, String epId) {
        Tracker2.getInstance()
                .newEvent(context, "program_edit")
                .put("programid", epId)
                .put("source", "android")
                .put("userid", UserManager.getInstance().getUserId())
                .send();
    }

    /**
     * 老师信息出现次数统计
     */
    public static void logIntroductionShow(Context context, String programId, String teacherId, String status, String type) {
        // The status argument is written to the "type" key and the type argument to the "status"
        // key. Swapping them back here would change what existing reports receive.
        Tracker2.getInstance()
                .newEvent(context, "program_introduction_show")
                .put("programid", programId)
                .put("teacherid", teacherId)
                .put("type", status)
                .put("status", type)
                .send();
    }

    /**
     * 老师信息点击量
     */
    public static void logIntroductionClick(Context context, String programId, String teacherId, String status, String type) {
        // Same crossed mapping as logIntroductionShow: status goes to "type", type goes to
        // "status".
        Tracker2.getInstance()
                .newEvent(context, "program_introduction_click")
                .put("programid", programId)
                .put("teacherid", teacherId)
                .put("type", status)
                .put("status", type)
                .send();
    }

    /**
     * 老师简介页面内节目菜单模块出现次数统计
     */
    public static void logMenuListShow(Context context, long menulistId, String programId, long teacherId, String status,
                                String type) {
        // status goes to "type" and type goes to "status", matching the other introduction page
        // events.
        Tracker2.getInstance()
                .newEvent(context, "program_menulist_show")
                .put("menulistid", menulistId)
                .put("programid", programId)
                .put("teacherid", teacherId)
                .put("type", status)
                .put("status", type)
                .send();
    }

    /**
     * 老师简介页面内节目菜单模块点击量
     */
    public static void logMenuListViewAll(Context context, long menulistId, String programId, long teacherId, String status,
                                   String type) {
        Tracker2.getInstance()
                .newEvent(context, "program_menulist_viewall")
                .put("menulistid", menulistId)
                .put("programid", programId)
                .put("teacherid", teacherId)
                .put("type", status)
                .put("status", type)
                .send();
    }

    /**
     * 老师简介页面内节目点击量
     */
    public static void logMenuListItemClick(Context context, long menulistId, String programId, long teacherId, String status,
                                       String type, int menuNumbers, int position, String conType) {
        // Here type goes to "mode" and conType to "status", unlike the neighbouring methods where
        // type fills "status".
        Tracker2.getInstance()
                .newEvent(context, "program_menulist_click")
                .put("menulistid", menulistId)
                .put("programid", programId)
                .put("teacherid", teacherId)
                .put("type", status)
                .put("mode", type)
                .put("menucontentnumber", menuNumbers)
                .put("contentposition", position)
                .put("status", conType)
                .send();
    }

    /**
     * 老师简介页中列表滑动位置监测统计
     */
    public static void logMenuListSlide(Context context, long menulistId, String programId, long teacherId, String status,
                               int number, String script) {
        // script is sent under "status" and status under "type".
        Tracker2.getInstance()
                .newEvent(context, "program_menulist_slide")
                .put("menulistid", menulistId)
                .put("programid", programId)
                .put("teacherid", teacherId)
                .put("type", status)
                .put("number", number)
                .put("status", script)
                .send();

    }

    /**
     * 用户前往收听数统计
     */
    public static void logProgramGoToGroupByType(Context context, String programId, long groupId, int grouptype, String type) {
        // Sends no userid or source field, unlike the other "program_go2group" sender.
        Tracker2.getInstance()
                .newEvent(context, "program_go2group")
                .put("programid", programId)
                .put("groupid", groupId)
                .put("status", type)
                .put("grouptype", grouptype)
                .send();
    }

    /**
     * 统计进入范围内查看更多详情
     */
    public static void logGoToGroupSeeMoreDetails(Context context, String programId, long menulistId, int teacherId, String status) {
        // menulistId is sent as "groupid" and teacherId as "grouptype"; the keys follow the
        // go2group event layout, not the parameter names.
        Tracker2.getInstance()
                .newEvent(context, "program_go2group_seemoredetails")
                .put("programid", programId)
                .put("groupid", menulistId)
                .put("status", status)
                .put("grouptype", teacherId)
                .send();
    }

    /**
     * 进入详情快捷评论提示的曝光次数
     */
    public static void logCommentTipsShow(Context context, String programId, long menulistId, long teacherId) {
        // teacherId is sent under "groupid".
        Tracker2.getInstance()
                .newEvent(context, "program_commenttips_show")
                .put("programid", programId)
                .put("groupid", teacherId)
                .put("menulistid", menulistId)
                .send();
    }

    /**
     * 在评价邀请弹窗中点击取消的用户数
     */
    public static void logEvaluationDialogueCancel(Context context) {
        // The event name "evaluation_dialogue_cancle" is matched by the receiving side exactly as
        // written, so its spelling cannot change without splitting the data.
        Tracker2.getInstance()
                .newEvent(context, "evaluation_dialogue_cancle")
                .send();
    }

    /**
     * 统计节目前进，后退次数
     */
    public static void logProgramSkip(Context context, String programName, long epId, long epTitle, String action, String status, String type) {
        // Parameter names do not match the keys they fill: programName is sent as "programid",
        // epId as "menulistid", epTitle as "groupid", status as "playingbackground" and type as
        // "earphone".
        Tracker2.getInstance()
                .newEvent(context, "program_skip")
                .put("programid", programName)
                .put("menulistid", epId)
                .put("groupid", epTitle)
                .put("actiontype", action)
                .put("playingbackground", status)
                .put("earphone", type)
                .send();
    }

    /**
     * 监测进入详情后推荐模块曝光
     */
    public static void logProgramRecommendShow(Context context, String epId, String epTitle, String programTitle, String subTitle, String category) {
        // Keys follow the event layout, not the parameter names: epTitle goes to "status",
        // programTitle to "modulesexposure" and subTitle to "contentexposure".
        Tracker2.getInstance()
                .newEvent(context, "program_recommend_show")
                .put("programid", epId)
                .put("status", epTitle)
                .put("modulesexposure", programTitle)
                .put("contentexposure", subTitle)
                .put("datafrom", category)
                .send();
    }

    /**
     * 查听聚集页推荐模块曝光
     */
    public static void logGroupZoneRecommendShow(Context context, String groupId, String contentId) {
        Tracker2.getInstance()
                .newEvent(context, "groupzone_recommend_show")
                .put("groupid", groupId)
                .put("contentid", contentId)
                .send();
    }

    /**
     * 统计节目详情页面推荐节目点击
     */
    public static void logProgramRecommendClick(Context context, String epId, String epTitle, String programTitle, String subTitle, int position, String contentTitle, String category) {
        // position is sent as given, with no one-based adjustment.
        Tracker2.getInstance()
                .newEvent(context, "program_recommend_click")
                .put("programid", epId)
                .put("status", epTitle)
                .put("type", programTitle)
                .put("contentid", subTitle)
                .put("serial_no", position)
                .put("contentlabel", contentTitle)
                .put("datafrom", category)
                .send();
    }

    /**
     * 查听聚集页推荐模块点击
     */
    public static void logGroupZoneRecommendClick(Context context, String groupId, String contentId) {
        Tracker2.getInstance()
                .newEvent(context, "groupzone_recommend_click")
                .put("groupid", groupId)
                .put("contentid", contentId)
                .send();
    }

    /**
     * 查听聚集页进入后的转化统计
     */
    public static void logPurchaseEnterShow(Context context, String groupId) {
        Tracker2.getInstance()
                .newEvent(context, "purchaseenter_show")
                .put("groupid", groupId)
                .send();
    }

    public static void logPurchaseEnterClick(Context context, String groupId) {
        Tracker2.getInstance()
                .newEvent(context, "purchaseenter_click")
                .put("groupid", groupId)
                .send();
    }

    /**
     * AB测试埋点
     */
    public static void logAbTestStart (Context context, String experimentAlias, String variationAlias){
        // This is the only event built with an explicit id, "7001", through newEventWithId. The
        // other events use newEvent with a name alone.
        Tracker2.getInstance()
                .newEventWithId(context, "ABtest_start", "7001")
                .put("experimentAlias", experimentAlias)
                .put("variationAlias", variationAlias)
                .send();
    }

    /**
     * 节目列表打开
     */
    public static void logOpenProgramList(Context context, String epId, String epTitle,
                                   String programTitle, String groupId){
        // The "module" value here is "prog_detail", while logMenuListClick uses "program_detail".
        Tracker2.getInstance()
                .newEvent(context, "program_openProgramList")
                .put("userid", UserManager.getInstance().getUserId()+"")
                .put("source", "android")
                .put("programid", epId)
                .put("type", epTitle)
                .put("menuid", programTitle)
                .put("groupid", groupId)
                .put("module", "prog_detail")
                .send();
    }



    /**
     * courseId 课程id
     * stageId 阶段id
     */
    public static void logNetsNameShow(Context context, String courseId, String stageId,
                                String shortTitle, String longTitle, String status){
        // Course fields are mapped onto the program schema: courseId becomes "programid", stageId
        // "menulistid", shortTitle "teacherid" and longTitle "type".
        Tracker2.getInstance()
                .newEvent(context, "netsname_show")
                .put("userid", UserManager.getInstance().getUserId()+"")
                .put("source", "android")
                .put("programid", courseId)
                .put("menulistid", stageId)
                .put("teacherid", shortTitle)
                .put("type", longTitle)
                .put("status", status)
                .send();
    }

    /**
     * Same field mapping as logNetsNameShow, under the click event name.
     */
    public static void logNetsNameClick(Context context, String courseId, String stageId,
                                         String shortTitle, String longTitle, String status){
        Tracker2.getInstance()
                .newEvent(context, "netsname_click")
                .put("userid", UserManager.getInstance().getUserId()+"")
                .put("source", "android")
                .put("programid", courseId)
                .put("menulistid", stageId)
                .put("teacherid", shortTitle)
                .put("type", longTitle)
                .put("status", status)
                .send();
    }

    /**
     * Unlike the netsname events, status goes to "type" and longTitle to "status". courseList is
     * sent as "contentexposure".
     */
    public static void logNetsProgramShow(Context context, String courseId,
                                   String shortTitle, String longTitle, String status, int courseList){
        Tracker2.getInstance()
                .newEvent(context, "netsprogram_show")
                .put("userid", UserManager.getInstance().getUserId()+"")
                .put("source", "android")
                .put("programid", courseId)
                .put("teacherid", shortTitle)
                .put("type", status)
                .put("status", longTitle)
                .put("contentexposure", courseList)
                .send();
    }

    /**
     * Same mapping as logNetsProgramShow, under the click event name.
     */
    public static void logNetsProgramClick(Context context, String courseId,
                                            String shortTitle, String longTitle, String status, int courseList){
        Tracker2.getInstance()
                .newEvent(context, "netsprogram_click")
                .put("userid", UserManager.getInstance().getUserId()+"")
                .put("source", "android")
                .put("programid", courseId)
                .put("teacherid", shortTitle)
                .put("type", status)
                .put("status", longTitle)
                .put("contentexposure", courseList)
                .send();
    }

    /**
     * grouptype is a String here, while logProgramGoToGroupByType sends an int under the same key.
     */
    public static void logProgramGoToGroupShow(Context context, String rootId, String groupId,
                                             String grouptype, String longTitle){
        Tracker2.getInstance()
                .newEvent(context, "program_go2group_show")
                .put("userid", UserManager.getInstance().getUserId()+"")
                .put("source", "android")
                .put("programid", rootId)
                .put("groupid", groupId)
                .put("grouptype", grouptype)
                .put("type", longTitle)
                .send();
    }

    /**
     * subs is sent as "type" and guid as "status".
     */
    public static void logMenuSubShow(Context context, String rootId, String menulistid,
                                               String guid, String subs, String issubs){
        Tracker2.getInstance()
                .newEvent(context, "menu_sub_show")
                .put("userid", UserManager.getInstance().getUserId()+"")
                .put("source", "android")
                .put("programid", rootId)
                .put("menulistid", menulistid)
                .put("type", subs)
                .put("status", guid)
                .put("issubs", issubs)
                .send();
    }

    /**
     * guid is sent as "teacherid", subs as "status" and issubs as "type".
     */
    public static void logEvaluationListStartShow(Context context, String rootId, String guid,
                                                 String subs, String issubs){
        Tracker2.getInstance()
                .newEvent(context, "evaluationlist_start_show")
                .put("userid", UserManager.getInstance().getUserId()+"")
                .put("source", "android")
                .put("programid", rootId)
                .put("teacherid", guid)
                .put("status", subs)
                .put("type", issubs)
                .send();
    }

    /**
     * Same field mapping as logEvaluationListStartShow.
     */
    public static void logEvaluationDialogueShow(Context context, String rootId, String guid,
                                                  String subs, String issubs){
        Tracker2.getInstance()
                .newEvent(context, "evaluation_dialogue_show")
                .put("userid", UserManager.getInstance().getUserId()+"")
                .put("source", "android")
                .put("programid", rootId)
                .put("teacherid", guid)
                .put("status", subs)
                .put("type", issubs)
                .send();
    }

    /**
     * guid is sent as "sellerid" and subs as "groupid".
     */
    public static void logProgramSellerClick(Context context, String rootId, String guid,
                                                 String subs){
        Tracker2.getInstance()
                .newEvent(context, "program_seller_click")
                .put("userid", UserManager.getInstance().getUserId()+"")
                .put("source", "android")
                .put("programid", rootId)
                .put("sellerid", guid)
                .put("groupid", subs)
                .send();
    }

    /**
     * Maps a type code to its label. Any code other than the three constants returns an empty
     * string rather than throwing, so an unknown type still yields a sendable value.
     */
    public static String getTypeName(int epTitle) {
        switch (epTitle) {
            case ANNOUNCE_TYPE:
                return "announce";
            case LIVE_TYPE:
                return "live";
            case REVIEW_TYPE:
                return "review";
            default:
                return "";
        }
    }

    /**
     * Returns "pay" for true and "public" for false, the value logMenuListClick sends under
     * "status".
     */
    public static String getStatusName(boolean status) {
        return status ? "pay" : "public";
    }
}
