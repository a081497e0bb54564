/*
 * String constants: a preference group name, keys for live-room guide and prompt flags, and two
 * module identifiers. They are plain values; nothing in this class reads or writes preferences
 * itself.
 */
package app.proto;

public class GuidePrefKeys {
    public static final String groupPreference = "group_preference";

    /**
     * 直播间公告功能引导
     */
    public static final String groupNewerNoticeGuide = "group_newer_notice_guide";

    /**
     * 直播间打开DakaWebView引导
     */
    public static final String liveDakaShown = "live_daka_shown";

    /**
     * 直播间页flow使用引导
     */
    public static final String liveFlowIntro = "live_flow_intro";

    /**
     * 直播间页公告详细说明 TipsDialog
     */
    public static final String liveGroupSpaceIntro = "live_group_space_intro";
    public static final String liveGroupLiveIntro = "live_group_live_intro";
    public static final String messageRecallPrompt = "message_recall_prompt";

    /**
     * 直播模块-时光机
     */
    public static final String moduleLive = "module_live";

    /**
     * 直播模块-群空间
     */
    public static final String moduleGroupSpace = "module_group_space";

}
