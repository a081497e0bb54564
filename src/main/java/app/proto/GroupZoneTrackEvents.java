/*
 * Collects the string constants that analytics calls pass for the group zone, on top of whatever
 * BaseAnalytics declares. The values mix event names such as group_zone_add, short values such as
 * desc, sidebtn or btmbtn, and parameter keys such as groupid or time. Nothing in the class marks
 * which role a constant plays, so check its call sites before reusing one.
 */
package app.proto;

/**
 * Analytics event names and parameter keys for the group zone.
 */
public class GroupZoneTrackEvents extends BaseAnalytics {


    /**
     * groupZoneTab ("groupzone") and groupZone ("group_zone") differ only by the underscore, so
     * they report as two separate names.
     */
    public static final String groupZoneTab = "groupzone";
    public static final String groupZone = "group_zone";
    public static final String groupZoneOrderSwitch = "group_zone_order_switch";
    public static final String groupZoneNavSect = "group_zone_nav_sect";
    public static final String groupZoneCommentEntry = "group_zone_comment_entry";
    public static final String groupZoneThreadEntry = "group_zone_thread_entry";
    public static final String groupZoneAdd = "group_zone_add";
    /**
     * The notice events and addNotice carry no group_zone prefix, so a filter on that prefix
     * misses them.
     */
    public static final String noticeTypeClick = "noticetype_click";
    public static final String noticeListItem = "noticelist_item";
    public static final String noticeGoButton = "notice_go2btn";
    public static final String noticeEditMemo = "notice_edit_memo";
    public static final String addNotice = "add_notice";
    public static final String noticeId = "noticeid";
    public static final String groupZoneThreadLists = "group_zone_threadlists";
    public static final String files = "files";
    public static final String assignHomework = "assign_homework";
    public static final String thread = "thread";
    public static final String advanced = "advanced";
    public static final String threadAddComment = "thread_addcomment";
    public static final String creatSource = "creat_source";
    public static final String stickyThreads = "sticky_threads";
    public static final String addThreadSubmit = "add_thread_submit";
    public static final String threadLike = "thread_like";
    public static final String threadShare = "thread_share";
    public static final String follow = "follow";
    public static final String unfollow = "unfollow";
    public static final String threadCreator = "thread_creator";
    public static final String threadCreatorFollow = "thread_creator_follow";

    /**
     * Values are sent exactly as written, and several join or shorten words (creatorid,
     * is_replyview, creat_source). Copy the constant rather than retyping the string.
     */
    public static final String comment = "comment";
    public static final String isReplyView = "is_replyview";
    public static final String creatorId = "creatorid";
    public static final String threadCommentShare = "thread_comment_share";
    public static final String assignmentType = "assignment_type";
    public static final String threadCommentsOrderSwitch = "thread_comments_order_switch";
    public static final String byAddTime = "by_add_time";
    public static final String byReplyTime = "by_reply_time";
    public static final String commentLike = "comment_like";
    public static final String threadAddSubcomment = "thread_add_subcomment";
    public static final String threadAddSubcommentSubmit = "thread_add_subcomment_submit";
    public static final String threadSwitchViews = "thread_switch_views";
    public static final String callAssignment = "call_assignment";
    public static final String relatedProgram = "related_program";
    public static final String like = "like";
    public static final String dislike = "dislike";
    public static final String relatedProgramStatus = "relater_program_status";
    public static final String myPublishThread = "my_publish_thread";
    public static final String clickMore = "click_more";
    public static final String serialNo = "serial_no";
    public static final String threadFromGroupClick = "thread_from_group_click";

    public static final String addAssignmentSubmit = "add_assignment_submit";
    public static final String isSynchat = "is_synchat";

    public static final String createAssignmentSuccess = "create_assignment_success";

    public static final String searchAssignment = "search_assignment";

    public static final String assignment = "assignment";

    public static final String audioNum = "audio_num";
    public static final String imageNum = "image_num";
    /**
     * desc and asc hold the literal words. They are not ZoneConstants.sortAsc and sortDesc, which
     * are the ints 1 and 2.
     */
    public static final String desc = "desc";
    public static final String asc = "asc";
    public static final String sideButton = "sidebtn";
    public static final String bottomButton = "btmbtn";
    public static final String menuList = "menulist";
    public static final String programList = "programlist";

    /**
     * These parameter keys are lowercase with no separator (groupid, threadid), unlike the
     * camelCase groupId and threadId keys in ZoneConstants, so the two sets cannot stand in for
     * each other.
     */
    public static final String groupIdParam = "groupid";
    public static final String assignmentIdParam = "assignmentid";
    public static final String threadIdParam = "threadid";
    public static final String typeKey = "type";
    public static final String commentIdParam = "commentid";

    public static final String timeParam = "time";


}
