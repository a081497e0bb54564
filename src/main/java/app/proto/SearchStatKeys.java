/*
 * Collects string constants for search analytics. Names starting with SEARCH_ hold event
 * identifiers, several of them described by their own comments. The rest, such as KEYWORD, INDEX,
 * STATUS, GROUP_ID and PEOPLE_ID, are the other strings sent along with those events. The class
 * extends BaseAnalytics and adds only these constants.
 */
package app.proto;

/**
 * 搜索相关统计的key
 */

public class SearchStatKeys extends BaseAnalytics {

    public static final String SEARCH_DEFAULT_KWD_CLICK = "search_default_kwd__click";

    public static final String SEARCH_INPUT_SEARCHBTN = "search_input_searchbtn";

    /**
     * 点击热门关键词
     */
    public static final String SEARCH_ACTIVE_HOT_CLICK = "search_active_hot_click";

    /**
     * 点击搜索历史
     */
    public static final String SEARCH_ACTIVE_HISTORY_CLICK = "search_active_history_click";

    /**
     * 清空搜索历史
     */
    public static final String SEARCH_ACTIVE_CLEARHISTORY = "search_active_clearhistory";

    public static final String SEARCH_CLEAR = "search_clear";

    /**
     * 取消搜索
     */
    public static final String SEARCH_CANCEL = "search_cancel";

    /**
     * 点击搜索关注人结果
     */
    public static final String SEARCH_FOLLOWPEOPLE_CLICK = "search_followpeople_click";

    /**
     * 点击发通知君
     */
    public static final String SEARCH_RECOMMEND_TONGZHIJUN_CLICK = "search_recommend_tongzhijun_click";

    /**
     * 关键词相关key
     */


    public static final String DATASOURCE = "datasource";

    public static final String CONNET_ID = "connetid";

    /**
     * Holds the same string as SearchConstants.KEYWORD, just as FROM below matches
     * SearchConstants.FROM.
     */
    public static final String KEYWORD = "keyword";                                       //搜索关键字

    public static final String RECOMMEND_KW_SHOW = "recommendkwshow";                    //推荐关键字展示标志

    public static final String FROM = "from";

    /**
     * 展现相关推荐词
     */
    public static final String SEARCH_RECOMMEND_RELATEDKW_SHOW = "search_recommend_relatedkw_show";

    /**
     * 点击相关推荐词
     */
    public static final String SEARCH_RECOMMEND_RELATEDKW_CLICK = "search_recommend_relatedkw_click";

    public static final String SEARCH_ACTIVE = "search_active";                //进入搜索

    public static final String CLICK_ITEM = "clickitem";
    public static final String SEARCH_ACTIVEPAGE_INITIALIZE = "search_activepage_initialize";  //搜索页打开

    public static final String ACTIVE_PAGE = "activepage";

    public static final String INDEX = "index";                                         //点击位置索引

    public static final String STATUS = "status";

    public static final String SEARCH_RECOMMEND_HISTORY_CLICK = "search_recommend_history_click";

    public static final String RECOMMEND_PAGE = "recommendpage";

    public static final String SEARCH_RECOMMEND_GROUP_SHOW = "search_recommend_group_show";           //推荐功能-班级（组件）展现

    public static final String GROUP_ID = "groupid";

    public static final String PEOPLE_ID = "peopleid";

    public static final String SEARCH_RECOMMEND_GROUP_CLICK = "search_recommend_group_click";         //推荐功能-班级（组件）点击

    public static final String NO_RESULT_PAGE = "noresultpage";

    public static final String SEARCH_RECOMMEND_PEOPLE_SHOW = "search_recommend_people_show";         //推荐功能-人（关注）展现

    public static final String SEARCH_RECOMMEND_PEOPLE_CLICK = "search_recommend_people_click";       //推荐功能-人（关注）点击

    public static final String RESULT_PAGE = "resultpage";

    /**
     * The same key that SearchRequestIdHandler uses when replying to the page, so the request id
     * appears under one name both in the bridge reply and in analytics.
     */
    public static final String SREQUEST_ID = "SrequestId";

    public static final String SEARCH_BANNER_SKIP = "Search_Banner_Skip";


}
