/*
 * Turns user actions on program detail, teacher introduction, recommendation, purchase, playback
 * and A/B test screens into named analytics events with fixed keys. Each send method gets the
 * object from BiEventBuilder.getInstance(), opens an event with begin (beginWithLabel in one
 * case), adds key/value pairs and ends with commit, all in one chain. Many methods also add the
 * current uid from UserManager and a source key fixed to android. The methods do not call each
 * other; the class holds no state besides three type constants, which getTypeName reads, and
 * logMenuListClick takes its pay label from getStatusName.
 */
package app.proto;

import android.content.Context;

/**
 * Static helpers that each build one named analytics event through BiEventBuilder and send it at once.
 * Every key and event name is a string fixed here, so renaming one splits the data stream on the
 * receiving side.
 */
public class ContentStatReporter {
    /**
     * Type codes that getTypeName turns into labels; the values are not contiguous, so codes 1 to
     * 9 fall through to its empty default.
     */
    public final static int ANNOUNCE_TYPE = 0;
    public final static int LIVE_TYPE = 10;
    public final static int REVIEW_TYPE = 11;

    /**
     * 上课行为统计
     */
    public static void logAttendLive(Context context, String page, int groupUserId, String epId, int groupId) {
        // Integer ids are made into decimal strings by appending an empty string, so groupUserId
        // 1024 is sent as "1024"; page and epId go out as given.
        BiEventBuilder.getInstance()
                .begin(context, "group_program_attendlive")
                .addParam("userid", groupUserId + "")
                .addParam("source", "android")
                .addParam("programid", epId)
                .addParam("groupid", groupId + "")
                .addParam("page", page)
                .commit();
    }

    /**
     * Records a share: the platform string goes under type and action is always the string "1". No
     * user id or source key is sent.
     */
    public static void logLiveShare(Context context, String sharePlatform) {
        BiEventBuilder.getInstance()
                .begin(context, "LiveEvent_Share")
                .addParam("type", sharePlatform)
                .addParam("action", "1")
                .commit();
    }

    /**
     * 统计本地播放视频
     */
    public static void logLocalPlay(Context context, int groupUserId, String stringFormat) {
        // stringFormat is sent unchanged as videoid, and groupUserId is stringified the same way
        // as in logAttendLive.
        BiEventBuilder.getInstance()
                .begin(context, "ocs_localplay")
                .addParam("userid", groupUserId + "")
                .addParam("source", "android")
                .addParam("videoid", stringFormat)
                .commit();
    }

    /**
     * 记录用户进入节目详情
     */
    public static void logProgramEntry(Context context, String source, int userId, String epId) {
        // epId is sent under menuid and the source argument under type, while the source key
        // itself always carries android.
        BiEventBuilder.getInstance()
                .begin(context, "program_entry")
                .addParam("userid", userId + "")
                .addParam("source", "android")
                .addParam("menuid", epId)
                .addParam("type", source)
                .commit();
    }

    /**
     * 监听在节目详情界面点击菜单统计
     */
    public static void logMenuListClick(Context context, long epId, String programId, boolean isPay, String source, int position, int groupId) {
        // Returns without sending anything when there is no context or epId is zero or negative.
        // Only this method and logMenuPopupGoToMenu check their inputs before building an event.
        if(context == null || epId <= 0) {
            return;
        }
        // true becomes "pay" and false becomes "public".
        String status = getStatusName(isPay);
        // serial_no is sent one-based: zero-based position 0 goes out as 1, position 4 as 5. The
        // uid, groupId and epId are passed without string conversion, and module is fixed to
        // program_detail.
        BiEventBuilder.getInstance()
                .begin(context, "menulist_click")
                .addParam("userid", UserManager.getInstance().getCurrentUid())
                .addParam("source", "android")
                .addParam("groupid", groupId)
                .addParam("status", status)
                .addParam("type", source)
                .addParam("menuid", epId)
                .addParam("serial_no", position +1)
                .addParam("title", programId)
                .addParam("module", "program_detail")
                .commit();
    }

    /**
     * 监听节目详情界面中点击直接前往收听弹窗统计
     */
    public static void logMenuPopupGoToMenu(Context context, long epId) {
        // Same guard as logMenuListClick with the two checks in the other order; either failing
        // means no event.
        if(epId <= 0 || context == null) {
            return;
        }
        BiEventBuilder.getInstance()
                .begin(context, "menu_popup_go2menu")
                .addParam("userid", UserManager.getInstance().getCurrentUid())
                .addParam("source", "android")
                .addParam("menuid", epId)
                .commit();
    }

    /**
     * Shares the event name program_go2group with logProgramGoToGroupByType, but sends userid,
     * source, programid and groupid, whereas that method sends programid, groupid, status and
     * grouptype, so one event name arrives with two key layouts.
     */
    public static void logProgramGoToGroup(Context context, String programId, int groupId, int userId) {
        BiEventBuilder.getInstance()
                .begin(context, "program_go2group")
                .addParam("userid", userId + "")
                .addParam("source", "android")
                .addParam("programid", programId)
                .addParam("groupid", groupId)
                .commit();
    }

    /**
     * 节目详情 - 点击编辑按钮统计
     */
    public static void logProgramEdit(Context context, String epId) {
        // The uid is passed as UserManager returns it, without the empty-string append used by
        // later methods.
        BiEventBuilder.getInstance()
                .begin(context, "program_edit")
                .addParam("programid", epId)
                .addParam("source", "android")
                .addParam("userid", UserManager.getInstance().getCurrentUid())
                .commit();
    }

    /**
     * 老师信息出现次数统计
     */
    public static void logIntroductionShow(Context context, String programId, String teacherId, String status, String type) {
        // The status argument goes out under the key type and the type argument under status;
        // logIntroductionClick uses the same mapping.
        BiEventBuilder.getInstance()
                .begin(context, "program_introduction_show")
                .addParam("programid", programId)
                .addParam("teacherid", teacherId)
                .addParam("type", status)
                .addParam("status", type)
                .commit();
    }

    /**
     * 老师信息点击量
     */
    public static void logIntroductionClick(Context context, String programId, String teacherId, String status, String type) {
        // Same keys and argument mapping as logIntroductionShow, under the click event name.
        BiEventBuilder.getInstance()
                .begin(context, "program_introduction_click")
                .addParam("programid", programId)
                .addParam("teacherid", teacherId)
                .addParam("type", status)
                .addParam("status", type)
                .commit();
    }

    /**
     * 老师简介页面内节目菜单模块出现次数统计
     */
    public static void logMenuListShow(Context context, long menulistId, String programId, long teacherId, String status,
                                String type) {
        // menulistId and teacherId are sent as longs; status is sent as type and type as status,
        // the same mapping as logMenuListViewAll.
        BiEventBuilder.getInstance()
                .begin(context, "program_menulist_show")
                .addParam("menulistid", menulistId)
                .addParam("programid", programId)
                .addParam("teacherid", teacherId)
                .addParam("type", status)
                .addParam("status", type)
                .commit();
    }

    /**
     * 老师简介页面内节目菜单模块点击量
     */
    public static void logMenuListViewAll(Context context, long menulistId, String programId, long teacherId, String status,
                                   String type) {
        BiEventBuilder.getInstance()
                .begin(context, "program_menulist_viewall")
                .addParam("menulistid", menulistId)
                .addParam("programid", programId)
                .addParam("teacherid", teacherId)
                .addParam("type", status)
                .addParam("status", type)
                .commit();
    }

    /**
     * 老师简介页面内节目点击量
     */
    public static void logMenuListItemClick(Context context, long menulistId, String programId, long teacherId, String status,
                                       String type, int menuNumbers, int position, String conType) {
        // Here the type argument goes out as mode and conType as status. menuNumbers and position
        // are raw ints, with no one-based shift as in logMenuListClick.
        BiEventBuilder.getInstance()
                .begin(context, "program_menulist_click")
                .addParam("menulistid", menulistId)
                .addParam("programid", programId)
                .addParam("teacherid", teacherId)
                .addParam("type", status)
                .addParam("mode", type)
                .addParam("menucontentnumber", menuNumbers)
                .addParam("contentposition", position)
                .addParam("status", conType)
                .commit();
    }

    /**
     * 老师简介页中列表滑动位置监测统计
     */
    public static void logMenuListSlide(Context context, long menulistId, String programId, long teacherId, String status,
                               int number, String script) {
        // number is sent as an int and the script argument under status.
        BiEventBuilder.getInstance()
                .begin(context, "program_menulist_slide")
                .addParam("menulistid", menulistId)
                .addParam("programid", programId)
                .addParam("teacherid", teacherId)
                .addParam("type", status)
                .addParam("number", number)
                .addParam("status", script)
                .commit();

    }

    /**
     * 用户前往收听数统计
     */
    public static void logProgramGoToGroupByType(Context context, String programId, long groupId, int grouptype, String type) {
        // Sends no userid or source key; groupId is a long here where logProgramGoToGroup takes an
        // int, and the type argument fills status.
        BiEventBuilder.getInstance()
                .begin(context, "program_go2group")
                .addParam("programid", programId)
                .addParam("groupid", groupId)
                .addParam("status", type)
                .addParam("grouptype", grouptype)
                .commit();
    }

    /**
     * 统计进入范围内查看更多详情
     */
    public static void logGoToGroupSeeMoreDetails(Context context, String programId, long menulistId, int teacherId, String status) {
        // Uses the same four keys as logProgramGoToGroupByType: menulistId fills groupid and
        // teacherId fills grouptype.
        BiEventBuilder.getInstance()
                .begin(context, "program_go2group_seemoredetails")
                .addParam("programid", programId)
                .addParam("groupid", menulistId)
                .addParam("status", status)
                .addParam("grouptype", teacherId)
                .commit();
    }

    /**
     * 进入详情快捷评论提示的曝光次数
     */
    public static void logCommentTipsShow(Context context, String programId, long menulistId, long teacherId) {
        // teacherId is sent under groupid and menulistId under menulistid.
        BiEventBuilder.getInstance()
                .begin(context, "program_commenttips_show")
                .addParam("programid", programId)
                .addParam("groupid", teacherId)
                .addParam("menulistid", menulistId)
                .commit();
    }

    /**
     * 在评价邀请弹窗中点击取消的用户数
     */
    public static void logEvaluationDialogueCancel(Context context) {
        // Sends the event with no parameters, so no user, source or content key accompanies it.
        BiEventBuilder.getInstance()
                .begin(context, "evaluation_dialogue_cancle")
                .commit();
    }

    /**
     * 统计节目前进，后退次数
     */
    public static void logProgramSkip(Context context, String programName, long epId, long epTitle, String action, String status, String type) {
        // programName fills programid, epId fills menulistid and the long epTitle fills groupid;
        // status goes under playingbackground and type under earphone.
        BiEventBuilder.getInstance()
                .begin(context, "program_skip")
                .addParam("programid", programName)
                .addParam("menulistid", epId)
                .addParam("groupid", epTitle)
                .addParam("actiontype", action)
                .addParam("playingbackground", status)
                .addParam("earphone", type)
                .commit();
    }

    /**
     * 监测进入详情后推荐模块曝光
     */
    public static void logProgramRecommendShow(Context context, String epId, String epTitle, String programTitle, String subTitle, String category) {
        // All five strings pass through unchanged: epTitle as status, programTitle as
        // modulesexposure, subTitle as contentexposure and category as datafrom.
        BiEventBuilder.getInstance()
                .begin(context, "program_recommend_show")
                .addParam("programid", epId)
                .addParam("status", epTitle)
                .addParam("modulesexposure", programTitle)
                .addParam("contentexposure", subTitle)
                .addParam("datafrom", category)
                .commit();
    }

    /**
     * 查听聚集页推荐模块曝光
     */
    public static void logGroupZoneRecommendShow(Context context, String groupId, String contentId) {
        // Sends the same two string keys as logGroupZoneRecommendClick, so show and click can be
        // matched by groupid and contentid.
        BiEventBuilder.getInstance()
                .begin(context, "groupzone_recommend_show")
                .addParam("groupid", groupId)
                .addParam("contentid", contentId)
                .commit();
    }

    /**
     * 统计节目详情页面推荐节目点击
     */
    public static void logProgramRecommendClick(Context context, String epId, String epTitle, String programTitle, String subTitle, int position, String contentTitle, String category) {
        // position is sent unchanged as serial_no, keeping whatever base the caller uses, unlike
        // the +1 applied in logMenuListClick.
        BiEventBuilder.getInstance()
                .begin(context, "program_recommend_click")
                .addParam("programid", epId)
                .addParam("status", epTitle)
                .addParam("type", programTitle)
                .addParam("contentid", subTitle)
                .addParam("serial_no", position)
                .addParam("contentlabel", contentTitle)
                .addParam("datafrom", category)
                .commit();
    }

    /**
     * 查听聚集页推荐模块点击
     */
    public static void logGroupZoneRecommendClick(Context context, String groupId, String contentId) {
        BiEventBuilder.getInstance()
                .begin(context, "groupzone_recommend_click")
                .addParam("groupid", groupId)
                .addParam("contentid", contentId)
                .commit();
    }

    /**
     * 查听聚集页进入后的转化统计
     */
    public static void logPurchaseEnterShow(Context context, String groupId) {
        BiEventBuilder.getInstance()
                .begin(context, "purchaseenter_show")
                .addParam("groupid", groupId)
                .commit();
    }

    /**
     * Click counterpart of logPurchaseEnterShow, with the same single groupid key.
     */
    public static void logPurchaseEnterClick(Context context, String groupId) {
        BiEventBuilder.getInstance()
                .begin(context, "purchaseenter_click")
                .addParam("groupid", groupId)
                .commit();
    }

    /**
     * AB测试埋点
     */
    public static void logAbTestStart (Context context, String experimentAlias, String variationAlias){
        // The only method that opens its event with beginWithLabel, passing the fixed label "7001"
        // next to the event name; both aliases are sent as given.
        BiEventBuilder.getInstance()
                .beginWithLabel(context, "ABtest_start", "7001")
                .addParam("experimentAlias", experimentAlias)
                .addParam("variationAlias", variationAlias)
                .commit();
    }

    /**
     * 节目列表打开
     */
    public static void logOpenProgramList(Context context, String epId, String epTitle,
                                   String programTitle, String groupId){
        // epTitle goes under type and programTitle under menuid, with module fixed to prog_detail.
        // Appending an empty string to the uid means a String always reaches addParam, whatever
        // getCurrentUid returns.
        BiEventBuilder.getInstance()
                .begin(context, "program_openProgramList")
                .addParam("userid", UserManager.getInstance().getCurrentUid()+"")
                .addParam("source", "android")
                .addParam("programid", epId)
                .addParam("type", epTitle)
                .addParam("menuid", programTitle)
                .addParam("groupid", groupId)
                .addParam("module", "prog_detail")
                .commit();
    }



    /**
     * courseId 课程id
     * stageId 阶段id
     */
    public static void logNetsNameShow(Context context, String courseId, String stageId,
                                String shortTitle, String longTitle, String status){
        // courseId fills programid, stageId menulistid, shortTitle teacherid and longTitle type.
        BiEventBuilder.getInstance()
                .begin(context, "netsname_show")
                .addParam("userid", UserManager.getInstance().getCurrentUid()+"")
                .addParam("source", "android")
                .addParam("programid", courseId)
                .addParam("menulistid", stageId)
                .addParam("teacherid", shortTitle)
                .addParam("type", longTitle)
                .addParam("status", status)
                .commit();
    }

    /**
     * Click counterpart of logNetsNameShow with identical keys and argument mapping; changing one
     * without the other leaves show and click events with different layouts.
     */
    public static void logNetsNameClick(Context context, String courseId, String stageId,
                                         String shortTitle, String longTitle, String status){
        BiEventBuilder.getInstance()
                .begin(context, "netsname_click")
                .addParam("userid", UserManager.getInstance().getCurrentUid()+"")
                .addParam("source", "android")
                .addParam("programid", courseId)
                .addParam("menulistid", stageId)
                .addParam("teacherid", shortTitle)
                .addParam("type", longTitle)
                .addParam("status", status)
                .commit();
    }

    /**
     * Here status goes under type and longTitle under status, the reverse of logNetsNameShow;
     * courseList is sent as an int under contentexposure.
     */
    public static void logNetsProgramShow(Context context, String courseId,
                                   String shortTitle, String longTitle, String status, int courseList){
        BiEventBuilder.getInstance()
                .begin(context, "netsprogram_show")
                .addParam("userid", UserManager.getInstance().getCurrentUid()+"")
                .addParam("source", "android")
                .addParam("programid", courseId)
                .addParam("teacherid", shortTitle)
                .addParam("type", status)
                .addParam("status", longTitle)
                .addParam("contentexposure", courseList)
                .commit();
    }

    /**
     * Same keys and mapping as logNetsProgramShow, under the netsprogram_click name.
     */
    public static void logNetsProgramClick(Context context, String courseId,
                                            String shortTitle, String longTitle, String status, int courseList){
        BiEventBuilder.getInstance()
                .begin(context, "netsprogram_click")
                .addParam("userid", UserManager.getInstance().getCurrentUid()+"")
                .addParam("source", "android")
                .addParam("programid", courseId)
                .addParam("teacherid", shortTitle)
                .addParam("type", status)
                .addParam("status", longTitle)
                .addParam("contentexposure", courseList)
                .commit();
    }

    /**
     * Sends the keys of program_go2group plus userid and source; grouptype arrives as a String
     * here, where logProgramGoToGroupByType takes an int.
     */
    public static void logProgramGoToGroupShow(Context context, String rootId, String groupId,
                                             String grouptype, String longTitle){
        BiEventBuilder.getInstance()
                .begin(context, "program_go2group_show")
                .addParam("userid", UserManager.getInstance().getCurrentUid()+"")
                .addParam("source", "android")
                .addParam("programid", rootId)
                .addParam("groupid", groupId)
                .addParam("grouptype", grouptype)
                .addParam("type", longTitle)
                .commit();
    }

    /**
     * guid is sent under status and subs under type, while issubs keeps its own key name.
     */
    public static void logMenuSubShow(Context context, String rootId, String menulistid,
                                               String guid, String subs, String issubs){
        BiEventBuilder.getInstance()
                .begin(context, "menu_sub_show")
                .addParam("userid", UserManager.getInstance().getCurrentUid()+"")
                .addParam("source", "android")
                .addParam("programid", rootId)
                .addParam("menulistid", menulistid)
                .addParam("type", subs)
                .addParam("status", guid)
                .addParam("issubs", issubs)
                .commit();
    }

    /**
     * guid fills teacherid, subs fills status and issubs fills type; logEvaluationDialogueShow
     * repeats this exact mapping.
     */
    public static void logEvaluationListStartShow(Context context, String rootId, String guid,
                                                 String subs, String issubs){
        BiEventBuilder.getInstance()
                .begin(context, "evaluationlist_start_show")
                .addParam("userid", UserManager.getInstance().getCurrentUid()+"")
                .addParam("source", "android")
                .addParam("programid", rootId)
                .addParam("teacherid", guid)
                .addParam("status", subs)
                .addParam("type", issubs)
                .commit();
    }

    /**
     * Same keys and mapping as logEvaluationListStartShow, under the evaluation_dialogue_show
     * name.
     */
    public static void logEvaluationDialogueShow(Context context, String rootId, String guid,
                                                  String subs, String issubs){
        BiEventBuilder.getInstance()
                .begin(context, "evaluation_dialogue_show")
                .addParam("userid", UserManager.getInstance().getCurrentUid()+"")
                .addParam("source", "android")
                .addParam("programid", rootId)
                .addParam("teacherid", guid)
                .addParam("status", subs)
                .addParam("type", issubs)
                .commit();
    }

    /**
     * guid is sent as sellerid and subs as groupid, beside the user id and the fixed source.
     */
    public static void logProgramSellerClick(Context context, String rootId, String guid,
                                                 String subs){
        BiEventBuilder.getInstance()
                .begin(context, "program_seller_click")
                .addParam("userid", UserManager.getInstance().getCurrentUid()+"")
                .addParam("source", "android")
                .addParam("programid", rootId)
                .addParam("sellerid", guid)
                .addParam("groupid", subs)
                .commit();
    }

    /**
     * Looks the code up against the three constants, so 10 gives "live" and 11 gives "review"; any
     * other value, such as 1 or -5, yields the empty string instead of failing. No method in this
     * class calls it.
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
     * Used by logMenuListClick to fill its status key from the isPay flag.
     */
    public static String getStatusName(boolean status) {
        return status ? "pay" : "public";
    }

    /**
     * 节目单内节目点击量
     */
    public static void report(Context context, String programId, String status, String menulistId, String groupId) {
        // Sends four strings with no user id or source key; menulistId and groupId are Strings
        // here, where other menu events take longs.
        BiEventBuilder.getInstance()
                .begin(context, "program_menulist_item_click")
                .addParam("programid", programId)
                .addParam("status", status)
                .addParam("menulistid", menulistId)
                .addParam("groupid", groupId)
                .commit();
    }
}
