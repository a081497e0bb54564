/*
 * Implements SellerApi as one shared instance that turns each call into a single asynchronous HTTP
 * request through HttpApi. The caller's ResultCallback is handed straight through, so results
 * arrive there rather than as return values. Most methods append a relative path to ApiConfig's
 * base URL, filling a user id into it with String.format. They then either GET with optional query
 * parameters, or serialize a HashMap to JSON with JsonUtils3 and POST it as a UTF-8 StringEntity.
 * The two avatar methods prefix their path with AppConfig2's "user_avatar" entry instead. Each
 * request names the class its reply is parsed into, either a view object or String. Besides the
 * singleton reference and its lock, the class holds only constant strings, so its methods may be
 * called in any order.
 */
package app.proto;

import com.quavivik.ralnotor.model.personal.ClassToRemindVo;
import com.quavivik.ralnotor.model.personal.FocusFansVo;
import com.quavivik.ralnotor.model.personal.SellerInfoVo;
import com.quavivik.ralnotor.model.personal.SellerSignInfoVo;
import com.quavivik.ralnotor.model.personal.SellerUserPermission;
import com.quavivik.ralnotor.remote.http.HttpRequestType;

import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * Construction is limited to getInstance by the private constructor. The path and key constants
 * are declared next to the methods that use them. They are compile-time constants, so their
 * position after those methods has no effect.
 */
public class UserFollowApiImpl implements SellerApi {

    /**
     * Creates the instance on the first call only. The outer null check skips the lock on later
     * calls. The inner check inside the synchronized block makes a thread that waited on the lock
     * reuse the instance another thread just created instead of building a second one.
     */
    public static UserFollowApiImpl getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new UserFollowApiImpl();
                }
            }
        }
        return instance;
    }
    private final static String TO_USER_ID_KEY = "toUserId";
    private final static String SOURCE_KEY = "source";
    private final static String ACCESS_TOKEN = "access_token";
    private final static String CONTENT_TYPE = "Content-Type";
    private static UserFollowApiImpl instance;
    /**
     * A zero-length array used only as the monitor object for the synchronized block in
     * getInstance.
     */
    private static byte[] lock = new byte[0];
    /**
     * Sent both as the Content-Type header and as the content-type argument of
     * sendRequestWithEntity, so each JSON POST here declares the same type twice.
     */
    private final String JSON_CONTENT_TYPE = "application/json";

    private UserFollowApiImpl() {

    }

    /**
     * A GET with the caller's token in the access_token header and only source=appand as a query
     * parameter; the user id travels in the path.
     */
    @Override
    public void getSellerList(String accessToken, int toUserId, ResultCallback<String> callback) {
        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        // For toUserId 42 the format yields "sns/v1.1/card/42". The base URL is joined by plain
        // concatenation, so any separator between the two must already be part of the base URL.
        String rs = String.format(CARD_PATH_FORMAT, toUserId);

        String url = baseUrl + rs;
        HashMap<String, String> headers = new HashMap<>();
        headers.put(ACCESS_TOKEN, accessToken);

        HashMap<String, Object> urlParam = new HashMap<>();
        urlParam.put(SOURCE_KEY, "appand");

        HttpApi.sendRequest(HttpRequestType.Get, url, "", headers,
                           urlParam,
                           String.class, callback);
    }

    /**
     * An instance field rather than a static one, but a final String set from a literal is still a
     * compile-time constant, so getSellerList can use it although it is declared later.
     */
    private final String CARD_PATH_FORMAT = "sns/v1.1/card/%1$d";

    /**
     * POSTs toUserId and source=appand as a JSON body to the follow/set path, with the
     * access_token header.
     */
    @Override
    public void getSellerFlag(String accessToken, int toUserId, ResultCallback<String> callback) {
        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        String url = baseUrl + FOLLOW_SET_PATH;

        HashMap<String, Object> object = new HashMap<>();
        object.put(TO_USER_ID_KEY, toUserId);
        object.put(SOURCE_KEY, "appand");

        StringEntity entity = null;
        try {
            // The charset is given by name, which is why UnsupportedCharsetException is caught.
            // The same build-then-encode step is repeated in each POST method below.
            entity = new StringEntity(JsonUtils3.toJson2(object), "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put(ACCESS_TOKEN, accessToken);
        headers.put(CONTENT_TYPE, JSON_CONTENT_TYPE);
        // Names String.class, so the callback gets the reply as a String.
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", headers,
                                     null, entity, JSON_CONTENT_TYPE, String.class, callback);
    }

    private final static String FOLLOW_SET_PATH = "sns/v1.1/follow/set";

    /**
     * Same request shape as getSellerFlag but sent to follow/cancel. Its body keys are written as
     * literals here rather than taken from the key constants, so renaming a constant does not
     * change this request.
     */
    @Override
    public void queryCategory(String accessToken, int toUserId, ResultCallback<String> callback) {
        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        String url = baseUrl + FOLLOW_CANCEL_PATH;

        HashMap<String, Object> object = new HashMap<>();
        object.put("touserid", toUserId);
        object.put("source", "appand");

        StringEntity entity = null;
        try {
            entity = new StringEntity(JsonUtils3.toJson2(object), "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put(ACCESS_TOKEN, accessToken);
        headers.put(CONTENT_TYPE, JSON_CONTENT_TYPE);
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", headers,
                                     null, entity, JSON_CONTENT_TYPE, String.class, callback);
    }

    private final static String FOLLOW_CANCEL_PATH = "sns/v1.1/follow/cancel";

    /**
     * Sends no headers, only source=appand as a query parameter, and fills the user id into the
     * reddot path; for example, 7 gives "sns/v1.1/follow/7/reddot".
     */
    @Override
    public void getSellerProfile(int toUserId,
                                 ResultCallback<String> callback) {
        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        String rs = String.format(RED_DOT_PATH_FORMAT, toUserId);

        String url = baseUrl + rs;

        HashMap<String, Object> urlParam = new HashMap<>();
        urlParam.put(SOURCE_KEY, "appand");

        HttpApi.sendRequest(HttpRequestType.Get, url, "", null,
                           urlParam,
                           String.class, callback);
    }

    private final static String RED_DOT_PATH_FORMAT = "sns/v1.1/follow/%1$d/reddot";

    /**
     * Asks for one page of the following list. lastTimeline and pageSize go as query parameters
     * next to toUserId, which is also already in the path, and the reply is parsed into
     * FocusFansVo.
     */
    @Override
    public void searchFans(String accessToken, int toUserId, String lastTimeline, int pageSize,
                           ResultCallback<FocusFansVo> callback) {

        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        String rs = String.format(FOLLOWING_PATH_FORMAT, toUserId);

        String url = baseUrl + rs;

        HashMap<String, Object> urlParam = new HashMap<>();
        urlParam.put(TO_USER_ID_KEY, toUserId);
        urlParam.put(LAST_TIMELINE_KEY, lastTimeline);
        urlParam.put(PAGE_SIZE_KEY, pageSize);
        urlParam.put(SOURCE_KEY, "appand");

        HttpApi.sendRequest(HttpRequestType.Get, url, "", null,
                           urlParam,
                           FocusFansVo.class, callback);
    }

    private final static String LAST_TIMELINE_KEY = "lastTimeline";
    private final static String PAGE_SIZE_KEY = "pageSize";
    private final static String FOLLOWING_PATH_FORMAT = "sns/v1.1/follow/%1$d/following";

    /**
     * Identical to searchFans except for the followers path, so a change to the paging parameters
     * must be made in both methods.
     */
    @Override
    public void getFansPage(String accessToken, int toUserId, String lastTimeline, int pageSize,
                            ResultCallback<FocusFansVo> callback) {
        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        String rs = String.format(FOLLOWERS_PATH_FORMAT, toUserId);

        String url = baseUrl + rs;

        HashMap<String, Object> urlParam = new HashMap<>();
        urlParam.put(TO_USER_ID_KEY, toUserId);
        urlParam.put(LAST_TIMELINE_KEY, lastTimeline);
        urlParam.put(PAGE_SIZE_KEY, pageSize);
        urlParam.put(SOURCE_KEY, "appand");

        HttpApi.sendRequest(HttpRequestType.Get, url, "", null,
                           urlParam,
                           FocusFansVo.class, callback);
    }

    /**
     * Also used by getFocusFans, so changing this path moves both requests.
     */
    private final static String FOLLOWERS_PATH_FORMAT = "sns/v1.1/follow/%1$d/followers";

    /**
     * GETs the relation path for toUserId with the token header, plus toUserId and source as query
     * parameters, and passes the reply on as a String.
     */
    @Override
    public void getFansCount(String accessToken, int toUserId, ResultCallback<String> callback) {
        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        String rs = String.format(RELATION_PATH_FORMAT, toUserId);

        String url = baseUrl + rs;
        HashMap<String, String> headers = new HashMap<>();
        headers.put(ACCESS_TOKEN, accessToken);

        HashMap<String, Object> urlParam = new HashMap<>();
        urlParam.put(TO_USER_ID_KEY, toUserId);
        urlParam.put(SOURCE_KEY, "appand");

        HttpApi.sendRequest(HttpRequestType.Get, url, "", headers,
                           urlParam,
                           String.class, callback);
    }

    private final static String RELATION_PATH_FORMAT = "sns/v1.1/follow/%1$d/relation";

    /**
     * POSTs toUserId and source to open_alert and parses the reply into ClassToRemindVo.
     * getClassRemindList sends the same request to close_alert, so the two differ only in the path
     * constant.
     */
    @Override
    public void getClassRemind(String accessToken, int toUserId,
                               ResultCallback<ClassToRemindVo> callback) {
        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        String rs = OPEN_ALERT_PATH;
        String url = baseUrl + rs;

        HashMap<String, Object> object = new HashMap<>();
        object.put(TO_USER_ID_KEY, toUserId);
        object.put("source", "appand");
        StringEntity entity = null;
        try {
            entity = new StringEntity(JsonUtils3.toJson2(object), "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put(ACCESS_TOKEN, accessToken);
        headers.put(CONTENT_TYPE, JSON_CONTENT_TYPE);

        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", headers,
                                     null, entity, JSON_CONTENT_TYPE, ClassToRemindVo.class,
                                     callback);
    }

    private final static String OPEN_ALERT_PATH = "sns/v1.1/follow/open_alert";

    /**
     * Shares its body, headers and reply type with getClassRemind; only CLOSE_ALERT_PATH differs.
     */
    @Override
    public void getClassRemindList(String accessToken, int toUserId,
                                   ResultCallback<ClassToRemindVo> callback) {
        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        String rs = CLOSE_ALERT_PATH;
        String url = baseUrl + rs;
        HashMap<String, Object> object = new HashMap<>();
        object.put(TO_USER_ID_KEY, toUserId);
        object.put(SOURCE_KEY, "appand");
        StringEntity entity = null;
        try {
            entity = new StringEntity(JsonUtils3.toJson2(object), "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put(ACCESS_TOKEN, accessToken);
        headers.put(CONTENT_TYPE, JSON_CONTENT_TYPE);
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", headers,
                                     null, entity, JSON_CONTENT_TYPE, ClassToRemindVo.class,
                                     callback);
    }

    private final static String CLOSE_ALERT_PATH = "sns/v1.1/follow/close_alert";

    /**
     * Builds its URL from AppConfig2's "user_avatar" entry rather than ApiConfig's base URL. It
     * passes no headers or parameter map, since both values are already in the query string.
     */
    @Override
    public void getSellerCount(int toUserId, int size, ResultCallback<String> callback) {
        // For toUserId 42 and size 100 the format gives "/v1.1/avatar/v2?userId=42&size=100".
        String rs = String.format(AVATAR_PATH_WITH_PARAMS_FORMAT, toUserId, size);
        String url = AppConfig2.getInstance().getConfig("user_avatar") + rs;
        HttpApi.sendRequest(HttpRequestType.Get, url, "", null, null, String.class, callback);
    }

    /**
     * The literal is split with + only across source lines. The joined value is one string with
     * the "size=" parameter intact.
     */
    private final static String AVATAR_PATH_WITH_PARAMS_FORMAT = "/v1.1/avatar/v2?userId=%1$d&size" +
            "=%2$d";

    /**
     * Posts the whole id list and the size as one JSON body to the same avatar path that
     * getSellerCount queries with GET, so one call covers many users. It sends Content-Type but no
     * access_token header.
     */
    @Override
    public void getSellersByIds(List<Integer> userIds, int size, ResultCallback<String> callback) {
        String url = AppConfig2.getInstance().getConfig("user_avatar") + AVATAR_PATH;

        HashMap<String, Object> object = new HashMap<>();
        object.put(USER_ID_KEY, userIds);
        object.put(SIZE_KEY, size);

        StringEntity entity = null;
        try {
            entity = new StringEntity(JsonUtils3.toJson2(object), "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put(CONTENT_TYPE, JSON_CONTENT_TYPE);
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", headers,
                                     null, entity, JSON_CONTENT_TYPE,
                                     String.class, callback);
    }

    private final static String AVATAR_PATH = "/v1.1/avatar/v2";
    /**
     * Uses snake_case "user_id", unlike the camelCase keys of the other requests, so it cannot
     * share TO_USER_ID_KEY.
     */
    private final static String USER_ID_KEY = "user_id";
    private final static String SIZE_KEY = "size";

    /**
     * GETs the schedule_alert path, which lives under content/ rather than sns/, with one header
     * and source=appand as the only query parameter.
     */
    @Override
    public void getSellerByName(int toUserId, String userName,
                                ResultCallback<String> callback) {
        String rs = String.format(SCHEDULE_ALERT_PATH_FORMAT, toUserId);
        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        String url = baseUrl + rs;

        HashMap<String, String> headers = new HashMap<>();
        headers.put(ACCESS_TOKEN, userName);

        HashMap<String, Object> params = new HashMap<>();
        params.put("source", "appand");

        HttpApi.sendRequest(HttpRequestType.Get, url, "",
                           headers,
                           params,
                           String.class, callback);
    }

    private final static String SCHEDULE_ALERT_PATH_FORMAT = "content/v1.1/user/%1$d/schedule_alert";

    /**
     * Searches a user's fans. keyword, pageId, pageSize and groupId go as query parameters and the
     * user id goes in the path. groupId is a long, so it is stored as a Long in the parameter map.
     */
    @Override
    public void getSellerTrades(int toUserId,
                                String keyword,
                                long groupId,
                                int pageId,
                                int pageSize,
                                ResultCallback<String> callback) {

        String rs = String.format(SEARCH_FANS_PATH_FORMAT, toUserId);
        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        String url = baseUrl + rs;

        HashMap<String, String> headers = new HashMap<>();
        headers.put(CONTENT_TYPE, JSON_CONTENT_TYPE);

        HashMap<String, Object> params = new HashMap<>();
        params.put(KEYWORD_KEY, keyword);
        params.put(PAGE_ID_KEY, pageId);
        params.put(PAGE_SIZE_KEY, pageSize);
        params.put(GROUP_ID_KEY, groupId);

        HttpApi.sendRequest(HttpRequestType.Get, url, "",
                           headers,
                           params,
                           String.class, callback);
    }

    private final static String SEARCH_FANS_PATH_FORMAT = "sns/v1.1/follow/%1$d/search_fans";
    private final static String PAGE_ID_KEY = "pageId";
    private final static String KEYWORD_KEY = "keyword";
    private final static String GROUP_ID_KEY = "groupId";

    /**
     * Reuses FOLLOWERS_PATH_FORMAT and parses into FocusFansVo like getFansPage, and adds a
     * groupId query parameter that getFansPage does not send.
     */
    @Override
    public void getFocusFans(String accessToken,
                             long timeline, int pageId, String userId,
                             int pageCount,
                             ResultCallback<FocusFansVo> callback) {

        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        String rs = String.format(FOLLOWERS_PATH_FORMAT, pageId);

        String url = baseUrl + rs;

        HashMap<String, Object> urlParam = new HashMap<>();
        urlParam.put(TO_USER_ID_KEY, pageId);
        urlParam.put(LAST_TIMELINE_KEY, userId);
        urlParam.put(PAGE_SIZE_KEY, pageCount);
        urlParam.put(SOURCE_KEY, "appand");
        urlParam.put(GROUP_ID_KEY, timeline);

        HttpApi.sendRequest(HttpRequestType.Get, url, "", null,
                           urlParam,
                           FocusFansVo.class, callback);
    }

    /**
     * A plain GET of the user info path with no headers or parameters; the reply reaches the
     * callback as a String.
     */
    @Override
    public void getSellerDetail(int toUserId, ResultCallback<String> callback) {
        String rs = String.format(USER_INFO_PATH_FORMAT, toUserId);
        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        String url = baseUrl + rs;
        HttpApi.sendRequest(HttpRequestType.Get, url, "", null,
                           null, String.class, callback);
    }

    private final static String USER_INFO_PATH_FORMAT = "sns/v1.1/user/%1$d/info";

    /**
     * POSTs a report as JSON to the im/ report path with the proof image string, reason, report
     * type and reported user id. Each value is put into the map as given, so a null string goes to
     * JsonUtils3 unchanged.
     */
    @Override
    public void searchSellers(String accessToken, int toUserId,
                              String proofImage, String reason, int reportType,
                              int reportedUserId, ResultCallback<String> callback) {
        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        String url = baseUrl + USER_REPORT_PATH;

        HashMap<String, Object> object = new HashMap<>();
        object.put(GROUP_ID_KEY, toUserId);
        object.put(PROOF_IMAGE_KEY, proofImage);
        object.put(REASON_KEY, reason);
        object.put(REPORT_TYPE_KEY, reportType);
        object.put(REPORTED_USER_ID_KEY, reportedUserId);

        StringEntity entity = null;
        try {
            entity = new StringEntity(JsonUtils3.toJson2(object), "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put(ACCESS_TOKEN, accessToken);
        headers.put(CONTENT_TYPE, JSON_CONTENT_TYPE);
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", headers, null, entity,
                                     JSON_CONTENT_TYPE, String.class, callback);
    }

    private final static String USER_REPORT_PATH = "im/v1.1/report/user_report";
    private final static String PROOF_IMAGE_KEY = "proofImage";
    private final static String REASON_KEY = "reason";
    private final static String REPORT_TYPE_KEY = "reportType";
    private final static String REPORTED_USER_ID_KEY = "reportedUserId";

    /**
     * getSellerInfo and getSellerStatus send the identical GET to login_seller_info. They differ
     * only in the reply class: SellerInfoVo here, String there.
     */
    @Override
    public void getSellerInfo(String accessToken,
                              ResultCallback<SellerInfoVo> callback) {
        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        String url = baseUrl + LOGIN_SELLER_INFO_PATH;
        HashMap<String, String> headers = new HashMap<>();
        headers.put(ACCESS_TOKEN, accessToken);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", headers, null,
                           SellerInfoVo.class, callback);
    }

    private final static String LOGIN_SELLER_INFO_PATH = "trade/v1.1/user/login_seller_info";

    @Override
    public void getSellerStatus(String accessToken, ResultCallback<String> callback) {

        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        String url = baseUrl + LOGIN_SELLER_INFO_PATH;
        HashMap<String, String> headers = new HashMap<>();
        headers.put(ACCESS_TOKEN, accessToken);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", headers, null, String.class, callback);
    }

    @Override
    @Deprecated
    public void getSellerRecords(String accessToken, int userId, int start,
                                 int limit, long timeline,
                                 ResultCallback<String> callback) {
        // The formatted path already ends in "?type=charge" before HttpApi gets the other
        // parameters; for userId 5 the path is "im/v1.1/users/5/groups?type=charge".
        String rs = String.format(CHARGE_GROUPS_PATH_FORMAT, userId);
        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        String url = baseUrl + rs;
        HashMap<String, String> headers = new HashMap<>();
        headers.put(ACCESS_TOKEN, accessToken);
        HashMap<String, Object> urlParam = new HashMap<>();
        urlParam.put(START_KEY, start);
        urlParam.put(LIMIT_KEY, limit);
        urlParam.put(TIMELINE_KEY, timeline);

        HttpApi.sendRequest(HttpRequestType.Get, url, "", headers,
                           urlParam,
                           String.class, callback);
    }

    private final static String CHARGE_GROUPS_PATH_FORMAT = "im/v1.1/users/%1$d/groups?type=charge";
    private final static String START_KEY = "start";
    private final static String LIMIT_KEY = "limit";
    private final static String TIMELINE_KEY = "timeline";

    /**
     * Uses the same start/limit/timeline paging as getSellerRecords plus a caller-chosen type,
     * against a fixed path that has "me" where other paths put a user id.
     */
    @Override
    public void queryOrders(String accessToken, int start, int limit,
                            long timeline, String type,
                            ResultCallback<String> callback) {

        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        String url = baseUrl + GET_ORDERS_PATH;
        HashMap<String, String> headers = new HashMap<>();
        headers.put(ACCESS_TOKEN, accessToken);
        HashMap<String, Object> urlParam = new HashMap<>();
        urlParam.put(START_KEY, start);
        urlParam.put(LIMIT_KEY, limit);
        urlParam.put(TIMELINE_KEY, timeline);
        urlParam.put(TYPE_KEY, type);

        HttpApi.sendRequest(HttpRequestType.Get, url, "", headers,
                           urlParam,
                           String.class, callback);
    }

    private final static String TYPE_KEY = "type";

    private final static String GET_ORDERS_PATH = "im/v1.1/users/me/groups-activity-list";

    /**
     * POSTs remark, source and toUserId to follow/set-remark with the token header, and the reply
     * reaches the callback as a String.
     */
    @Override
    public void queryFansByName(String accessToken, int toUserId, String remark,
                                ResultCallback<String> callback) {
        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        String url = baseUrl + FOLLOW_SET_REMARK_PATH;
        HashMap<String, Object> object = new HashMap<>();
        object.put(REMARK_KEY, remark);
        object.put(SOURCE_KEY, "appand");
        object.put(TO_USER_ID_KEY, toUserId);

        StringEntity entity = null;
        try {
            entity = new StringEntity(JsonUtils3.toJson2(object), "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put(ACCESS_TOKEN, accessToken);
        headers.put(CONTENT_TYPE, JSON_CONTENT_TYPE);
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", headers,
                                     null, entity, JSON_CONTENT_TYPE, String.class, callback);
    }

    private final static String FOLLOW_SET_REMARK_PATH = "sns/v1.1/follow/set-remark";

    private final static String REMARK_KEY = "remark";

    /**
     * GETs the user_card path for userId with the token header and source=appand, and passes the
     * reply on as a String.
     */
    @Override
    public void getSellerSummary(String accessToken, int userId,
                                 ResultCallback<String> callback) {
        String rs = String.format(USER_CARD_PATH_FORMAT, userId);
        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        String url = baseUrl + rs;

        HashMap<String, String> headers = new HashMap<>();
        headers.put(ACCESS_TOKEN, accessToken);

        HashMap<String, Object> urlParams = new HashMap<>();
        urlParams.put(SOURCE_KEY, "appand");

        HttpApi.sendRequest(HttpRequestType.Get, url, "", headers, urlParams, String.class,
                           callback);
    }

    private final static String USER_CARD_PATH_FORMAT = "sns/v1.1/user/%1$d/user_card";

    /**
     * Needs no token: it GETs check_isseller for userId and parses the reply into
     * SellerSignInfoVo.
     */
    @Override
    public void getSignInfo(int userId, ResultCallback<SellerSignInfoVo> callback) {
        String rs = String.format(CHECK_SELLER_PATH_FORMAT, userId);
        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        String url = baseUrl + rs;
        HttpApi.sendRequest(HttpRequestType.Get, url, "", null, null, SellerSignInfoVo.class,
                           callback);
    }

    private final static String CHECK_SELLER_PATH_FORMAT = "trade/v1.1/user/%1$d/check_isseller";

    @Override
    public void getUserPermission(String accessToken, String seller_user,
                                  ResultCallback<SellerUserPermission> callback) {

        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        // The value is placed by %s as given; for seller_user "abc" the URL ends in
        // "query_user_permission?permissionCode=abc".
        String url = baseUrl + String.format(QUERY_USER_PERMISSION_PATH_FORMAT, seller_user);
        HashMap<String, String> headers = new HashMap<>();
        headers.put(ACCESS_TOKEN, accessToken);

        HttpApi.sendRequest(HttpRequestType.Get, url, "", headers, null,
                           SellerUserPermission.class, callback);
    }

    private static final String QUERY_USER_PERMISSION_PATH_FORMAT = "trade/v1.1/seller/permission/query_user_permission?permissionCode=%s";
}
