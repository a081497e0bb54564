/*
 * Issues search requests: course and room searches go to action endpoints on the base URL, while
 * hot words and keyword completion go through the API URL. Each method builds an access_token
 * header and a parameter map where needed, then funnels through the private request helper into
 * HttpApi.sendRequest, which delivers a typed result to the callback.
 */
package app.proto;

import com.quavivik.ralnotor.model.CourseModel;
import com.quavivik.ralnotor.model.RoomModel;
import com.quavivik.ralnotor.model.search.HotWordVo;
import com.quavivik.ralnotor.remote.http.HttpRequestType;

import java.io.Serializable;
import java.util.HashMap;

public class SearchApi2 implements SearchApi {

    private static final String ACCESS_TOKEN_KEY = "access_token";
    private static final String LOGIN_USER_ID_KEY = "LoginUserID";
    private static final String KEYWORD_KEY = "keyword";
    private static final String QUERY_KEY_KEY = "key";
    private static final String PAGE_SIZE_KEY = "pageSize";
    private static final String PAGE_KEY = "page";
    private static final String HAS_OLD_COURSE_KEY = "hasOldCourse";

    /**
     * Action names go in the action argument of HttpApi.sendRequest; the path constants below are
     * passed the same way in getHotWords and getCourseDetail.
     */
    private static final String SEARCH_COURSE_LIST_ACTION = "SearchCourseList";
    private static final String ROOM_LIST_ACTION = "RoomList";
    private static final String AUTO_COMPLETE_PATH = "search/v1.1/auto-complete";
    private static final String HOT_WORD_PATH = "search/v1.1/hot_word";

    private static SearchApi2 instance;
    private static byte[] LOCK = new byte[0];

    private SearchApi2(){

    }

    public static SearchApi2 getInstance() {
        // Lazy single instance; the repeated null check under LOCK stops two racing callers from
        // both constructing one.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new SearchApi2();
                }
                return instance;
            }
        }
        return instance;
    }

    @Override
    public void searchCourses(String token, String key, int pageSize, int page, boolean hasOldCourse, ResultCallback<CourseModel> callback) {
        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        // Courses use the ctmobile/api endpoint with the SearchCourseList action, while rooms use
        // the v5 endpoint with RoomList.
        String url = baseUrl + "ctmobile/api";

        HashMap<String, String> header = new HashMap<String, String>();
        header.put(ACCESS_TOKEN_KEY, token);

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(HAS_OLD_COURSE_KEY, hasOldCourse);
        params.put(QUERY_KEY_KEY, key);
        params.put(PAGE_KEY, pageSize);
        params.put(PAGE_SIZE_KEY, page);

        request(HttpRequestType.Get, url, SEARCH_COURSE_LIST_ACTION, header, params, CourseModel.class, callback);
    }

    @Override
    public void searchRooms(String token, int userId, String key, int pageSize, int page, ResultCallback<RoomModel> callback) {
        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        String apiPath = "v5";
        String url = baseUrl + apiPath;

        HashMap<String, String> header = new HashMap<String, String>();
        header.put(ACCESS_TOKEN_KEY, token);

        HashMap<String, Object> params = new HashMap<String, Object>();
        // Room search also sends the numeric user id under LoginUserID; course search does not.
        params.put(LOGIN_USER_ID_KEY, userId);
        params.put(QUERY_KEY_KEY, key);
        params.put(PAGE_KEY, pageSize);
        params.put(PAGE_SIZE_KEY, page);

        request(HttpRequestType.Get, url, ROOM_LIST_ACTION, header, params, RoomModel.class, callback);
    }

    @Override
    public void getHotWords(ResultCallback<HotWordVo> callback) {
        // The URL is the bare API URL; the hot-word path travels as the action argument instead of
        // being appended here.
        String url = ApiConfig.getInstance().getApiUrl();

        // No token or parameters are sent: headers and params are both null.
        request(HttpRequestType.Get, url, HOT_WORD_PATH, null, null, HotWordVo.class, callback);
    }

    @Override
    public void getCourseDetail(String token, String keyword, ResultCallback<String> callback) {
        // Sends the keyword to the auto-complete path with the token header and returns the raw
        // String body.
        String url = ApiConfig.getInstance().getApiUrl();

        HashMap<String, String> header = new HashMap<String, String>();
        header.put(ACCESS_TOKEN_KEY, token);

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(KEYWORD_KEY, keyword);

        request(HttpRequestType.Get, url, AUTO_COMPLETE_PATH, header, params, String.class, callback);
    }

    /**
     * Single funnel for all four searches, so the HTTP call is made in one place; it forwards
     * every argument unchanged.
     */
    private <D extends Serializable> void request(HttpRequestType type, String url, String action
            , HashMap<String, String> headers, HashMap<String, Object> params, Class<D> cls, ResultCallback<D> callback) {
        HttpApi.sendRequest(type, url, action, headers, params, cls, callback);
    }

}
