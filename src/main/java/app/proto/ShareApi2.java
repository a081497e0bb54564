/*
 * Sends share-related HTTP requests. Lookups are GETs whose URL comes either from
 * ApiConfig.getBaseUrl with a fixed endpoint and action, or from getApiUrl with a path template
 * filled by String.format; submitShare instead serializes its request object to JSON with Gson and
 * posts it. Every call carries the token in an access_token header and hands the typed result to
 * the callback through HttpApi.
 */
package app.proto;

import com.google.gson.Gson;
import com.quavivik.ralnotor.model.ShareGroupModel;
import com.quavivik.ralnotor.model.share.ShareReqData;
import com.quavivik.ralnotor.model.share.ShareResData;
import com.quavivik.ralnotor.remote.http.HttpRequestType;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

public class ShareApi2 implements ShareApi {

    private static ShareApi2 instance;
    private static byte[] LOCK = new byte[0];

    public static final String ACCESS_TOKEN_KEY = "access_token";

    private static final String SOURCE_KEY = "source";
    private static final String SHARE_ACTION = "Share";
    private static final String ROOM_ID_KEY = "RoomID";

    private static final String USER_ID_KEY = "userid";
    private static final String USER_INFO_ACTION = "userinfo";

    private static final String SHARE_LIST_ACTION = "ShareList";

    private static final String EVENT_ID_KEY = "EventID";
    private static final String SHARE_TYPE_KEY = "ShareType";

    private static final String GROUP_ID_KEY = "GroupID";

    /**
     * Sent as the source parameter in getShareGroupByKey.
     */
    private static final String APP_SOURCE_VALUE = "appand";

    private static final String V5_PATH = "v5";
    private static final String SERIES_SHARE_PATH = "content/v1.1/series/%s/share";
    public static final int SHARE_TYPE_0 = 0;
    public static final int SHARE_TYPE_1 = 1;
    public static final int SHARE_TYPE_2 = 2;

    private static final String GROUP_SHARE_PATH = "im/v1.1/group/%s/";
    private static final String VIDEO_SHARE_PATH = "content/v1.1/video/%s/";

    public static ShareApi2 getInstance() {
        // Lazy single instance; the inner null check under LOCK keeps racing callers from each
        // creating one.
        if(instance == null) {
            synchronized (LOCK) {
                if(instance == null) {
                    instance = new ShareApi2();
                }
                return instance;
            }
        }
        return instance;
    }

    private ShareApi2() {

    }

    @Override
    public void getShareStatus(String token, int userId, ResultCallback<String> callback) {

        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        // Share status is read from the ctmobile/api endpoint with the userinfo action and the
        // user id under userid.
        String url = baseUrl + "ctmobile/api";

        HashMap<String, String> header = new HashMap<String, String>();
        header.put(ACCESS_TOKEN_KEY, token);

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(USER_ID_KEY, userId);

        request(HttpRequestType.Get, url, USER_INFO_ACTION, header, params, String.class, callback);
    }

    @Override
    public void getShareGroupByKey(String key, int groupId, String token, ResultCallback<ShareGroupModel> callback) {
        //content/v1.1/video/{videoKey}/?GroupID={groupId}&source=appand
        String baseUrl = ApiConfig.getInstance().getApiUrl();
        // For key abc the URL becomes the API URL plus content/v1.1/video/abc/, with GroupID and
        // source=appand added as parameters.
        String url = String.format(baseUrl + VIDEO_SHARE_PATH, key);
        HashMap<String, String> header = new HashMap<String, String>();
        header.put(ACCESS_TOKEN_KEY, token);

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(GROUP_ID_KEY, groupId);
        params.put(SOURCE_KEY, APP_SOURCE_VALUE);

        request(HttpRequestType.Get, url, SHARE_ACTION, header, params, ShareGroupModel.class, callback);
    }

    @Override
    public void submitShare(ShareReqData data, String token, ResultCallback<ShareResData> callback) {

        // Posted to the v5 endpoint under the ShareList action, not to a path template.
        String url = ApiConfig.getInstance().getBaseUrl() + V5_PATH;

        StringEntity entity = null;
        try {
            String jsonStr = new Gson().toJson(data);

            // The JSON is encoded as UTF-8 and marked application/json so the body matches the
            // content type passed to sendRequestWithEntity.
            entity = new StringEntity(jsonStr, "utf-8");
            entity.setContentType(new BasicHeader(
                    "Content-Type", "application/json"));


            HashMap<String, String> header = new HashMap<String, String>();
            header.put(ACCESS_TOKEN_KEY, token);
            // Params are null because all data travels in the entity body; the first argument is
            // passed as null.
            HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, SHARE_LIST_ACTION, header, null, entity,
                    "application/json", ShareResData.class, callback);
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            // Reached when the charset is rejected: the error is only printed, HttpApi is not
            // called and the callback gets no result.
            e.printStackTrace();
        }

    }

    @Override
    public void getShareGroup(int groupId,String token, ResultCallback<ShareGroupModel> callback) {
        String baseUrl = ApiConfig.getInstance().getApiUrl();
        // The int group id fills %s, e.g. groupId 7 gives the API URL plus im/v1.1/group/7/; no
        // parameters are sent.
        String url = String.format(baseUrl + GROUP_SHARE_PATH, groupId);

        HashMap<String, String> header = new HashMap<String, String>();
        header.put(ACCESS_TOKEN_KEY, token);

        request(HttpRequestType.Get, url, SHARE_ACTION, header, null, ShareGroupModel.class, callback);
    }

    @Override
    public void getShareGroupById(long seriesId, String token, ResultCallback<ShareGroupModel> callback) {
        String baseUrl = ApiConfig.getInstance().getApiUrl();
        // For seriesId 42 the URL is the API URL plus content/v1.1/series/42/share, with an empty
        // action and no parameters.
        String url = String.format(baseUrl + SERIES_SHARE_PATH, seriesId);

        HashMap<String, String> header = new HashMap<String, String>();
        header.put(ACCESS_TOKEN_KEY, token);

        request(HttpRequestType.Get, url, "", header, null, ShareGroupModel.class, callback);
    }

    /**
     * Shared path for every GET here; it forwards its arguments unchanged to HttpApi.sendRequest.
     */
    private <D extends Serializable> void request(HttpRequestType type, String url, String action
            , HashMap<String, String> headers, HashMap<String, Object> params, Class<D> cls, ResultCallback<D> callback) {
        HttpApi.sendRequest(type, url, action, headers, params, cls, callback);
    }

}
