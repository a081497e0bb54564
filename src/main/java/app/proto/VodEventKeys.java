/*
 * Holds string names for vod analytics: keys such as class, lesson, course, number and durations,
 * and event names for the download, player, downloading and downloaded screens. It only adds
 * constants to BaseAnalytics.
 */
package app.proto;

public class VodEventKeys extends BaseAnalytics{
	/**
	 * Renaming a constant does not matter, but editing a value changes the exact string that every
	 * user of the constant passes on.
	 */
	public static final String VOD_CLASS_ID = "vodclassid";
    public static final String VOD_CLASS_NAME = "vodclassname";
    public static final String VOD_LESSON_NAME = "vodlessonname";
    public static final String VOD_LESSON_ID = "vodlessonid";
    public static final String STAY_DURATION = "stay_duration";
    public static final String PLAY_DURATION = "play_duration";
    public static final String COURSE_ID = "courseid";
    public static final String NUMBER = "number";
    /**
     * SELECT_ALL_KEY and SELECT_ALL differ only by the underscore, as do PLAY_DURATION and
     * PLAYDURATION, so pick the one whose exact value is expected.
     */
    public static final String SELECT_ALL_KEY = "select_all";
    public static final String PLAYDURATION = "playduration";
    public static final String COUNT = "count";
    
    /**
     * Download_Confirm and Download_ToMyDownload are capitalized, while vod_dl_nowifi is lower
     * case; values must be matched exactly.
     */
    public static final String DOWNLOAD_CONFIRM = "Download_Confirm";
    public static final String VOD_DL_NOWIFI = "vod_dl_nowifi";
    public static final String DOWNLOAD_TO_MY_DOWNLOAD = "Download_ToMyDownload";
    
    //下载页事件
    public static final String DOWNLOAD_CHOSE_ALL = "Download_ChoseAll";
    public static final String DOWNLOAD_CLOSE = "Download_Close";
    
    //播放事件
    public static final String VODPLAYER_OPENED = "vodplayer_opened";
    /**
     * Player actions follow the pattern click_vodplayer_ plus the action name.
     */
    public static final String CLICK_VODPLAYER_PAUSE = "click_vodplayer_pause";
    public static final String CLICK_VODPLAYER_PLAY = "click_vodplayer_play";
    public static final String CLICK_VODPLAYER_JUMPPLAY = "click_vodplayer_jumpplay";
    public static final String CLICK_VODPLAYER_QUIT = "click_vodplayer_quit";
    
    //正在下载事件
    public static final String VOD_DOWNLOADING_CLICK_RESUME = "vod_downloading_click_resume";
    /**
     * Downloading-list actions use the prefix vod_downloading_click_, except that the select-all
     * action in edit mode puts edit_ before click.
     */
    public static final String VOD_DOWNLOADING_CLICK_DELETE = "vod_downloading_click_delete";
    public static final String VOD_DOWNLOADING_CLICK_EDIT = "vod_downloading_click_edit";
    public static final String VOD_DOWNLOADING_CLICK_PAUSE = "vod_downloading_click_pause";
    public static final String VOD_DOWNLOADING_EDIT_CLICK_SELECTALL = "vod_downloading_edit_click_selectall";
    
    //已下载页事件
    public static final String VOD_DOWNLOADED_CLICK_DELETE = "vod_downloaded_click_delete";
    /**
     * Downloaded-list events use vod_downloaded_click_ and add listplay; their select-all puts
     * edit_ after click, the reverse of the downloading list.
     */
    public static final String VOD_DOWNLOADED_CLICK_EDIT = "vod_downloaded_click_edit";
    public static final String VOD_DOWNLOADED_CLICK_LISTPLAY = "vod_downloaded_click_listplay";
    public static final String VOD_DOWNLOADED_CLICK_EDIT_SELECTALL = "vod_downloaded_click_edit_selectall";
    
    //全选
    public static final String SELECT_ALL = "selectall";
    /**
     * DESELECT_ALL is the counterpart string to SELECT_ALL.
     */
    public static final String DESELECT_ALL = "deselectall";

}
