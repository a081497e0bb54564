/*
 * Sends the rating calls for a video or group. They read rating info, tags, a user's own rating
 * and the hot and paged lists, and they post new ratings, replies, stick and unstick changes and
 * complaints. Each method formats a %1$s path with the video or group id and joins it to
 * ApiConfig's base URL. It then calls HttpApi with a response type of the matching Vo class, or
 * String for the stick, unstick and complaint calls. Reads use GET with query maps. Writes POST a
 * UTF-8 JSON body, set the Content-Type header and also pass the JSON type to HttpApi.
 */
package app.proto;

import android.text.TextUtils;

import com.quavivik.ralnotor.model.business.RatingCreateVo;
import com.quavivik.ralnotor.model.business.RatingLimitedListVo;
import com.quavivik.ralnotor.model.business.RatingListVo;
import com.quavivik.ralnotor.model.business.RatingReplyVo;
import com.quavivik.ralnotor.model.business.RatingTagVo;
import com.quavivik.ralnotor.model.business.RatingVo;
import com.quavivik.ralnotor.model.business.UserRatingVo;
import com.quavivik.ralnotor.remote.http.HttpRequestType;

import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class RatingRemote implements RatingRequestApi {
    private static RatingRemote instance;
    /**
     * A zero-length array used only as the lock for getInstance.
     */
    private static byte[] lock = new byte[0];

    /**
     * %1$s refers to the first format argument, so a videoId of "abc" turns this into
     * "content/v1.1/video/abc/rating_info".
     */
    private final String ratingInfoPath = "content/v1.1/video/%1$s/rating_info";
    private final String rateStarsPath = "content/v1.1/video/rate_stars";
    private final String ratingReplyPath = "content/v1.1/video/%1$s/rating_reply";
    private final String ratingTagsPath = "content/v1.1/video/rating_tags";
    private final String userRateInfoPath = "content/v1.1/video/%1$s/user_rate_info";
    private final String ratingHotPath = "content/v1.1/video/%1$s/rating_hot";
    private final String ratingListPath = "content/v1.1/video/%1$s/rating_list";
    /**
     * Used both as the Content-Type header value and as the content type argument to
     * sendRequestWithEntity in the POST methods.
     */
    private final String contentTypeJson = "application/json";
    private final String headerContentType = "Content-Type";
    private final String accessTokenKey = "access_token";
    private final String isHadAllTagsKey = "isHadAllTags";
    private final String isHadVideoKey = "isHadVideo";
    private final String groupIdKey = "groupId";
    private final String limitKey = "limit";
    private final String hasContentKey = "hascontent";
    private final String pageNoKey = "pageNo";
    private final String pageSizeKey = "pageSize";
    private final String sortKey = "sort";
    private final String replyContentKey = "replyContent";
    private final String replyToUserIdKey = "replyToUserId";
    private final String contentKey = "content";
    private final String starsKey = "stars";
    private final String tagsKey = "tags";
    private final String videoIdKey = "videoId";
    private final String ratingUserIdKey = "ratingUserId";
    private final String isLiveKey = "isLive";
    private final String ratingUnstickPath = "content/v1.1/video/%1$s/rating_unstick";
    private final String ratingStickPath = "content/v1.1/video/%1$s/rating_stick";
    private final String ratingComplainPath = "content/v1.1/video/%1$s/rating_complain";
    private final String stickKey = "stick";
    private final String complainContentKey = "complainContent";
    private final String complainTypeKey = "complainType";

    private RatingRemote() {

    }

    /**
     * Returns the shared object typed as RatingRequestApi, so callers see only the interface
     * methods. Copying the field into a local lets calls after creation skip the lock, and the
     * second null check inside the lock keeps two first callers from each building an object.
     */
    public static RatingRequestApi getInstance() {
        RatingRemote ratingRemote = instance;
        if (null == ratingRemote) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new RatingRemote();
                }
                return instance;
            }
        }
        return ratingRemote;
    }

    @Override
    public void getRating(String accessToken, boolean isHadAllTags, String videoId, ResultCallback<RatingVo> resultCallback) {
        String fullPath = ApiConfig.getInstance().getBaseUrl() + String.format(ratingInfoPath, videoId);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put(accessTokenKey, accessToken);

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(isHadAllTagsKey, isHadAllTags);
        // isHadVideo is sent as true on every call; only isHadAllTags follows the caller.
        paramsMap.put(isHadVideoKey, true);

        HttpApi.sendRequest(HttpRequestType.Get, fullPath, "", headerMap, paramsMap, RatingVo.class, resultCallback);
    }

    @Override
    public void createRating(String accessToken, String content, float stars, List<Integer> tags, String videoId, boolean isLive, ResultCallback<RatingCreateVo> resultCallback) {
        StringEntity entity = null;
        String fullPath = ApiConfig.getInstance().getBaseUrl() + rateStarsPath;
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put(accessTokenKey, accessToken);
        // The JSON content type is set as a header here and passed again to sendRequestWithEntity
        // below.
        headerMap.put(headerContentType, contentTypeJson);

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(contentKey, content);
        paramsMap.put(starsKey, stars);
        paramsMap.put(videoIdKey, videoId);
        paramsMap.put(isLiveKey, isLive);

        // an empty array is sent when no tags are chosen
        if (tags == null || tags.size() < 1) {
            paramsMap.put(tagsKey, new int[0]);
        } else {
            // toArray yields an Object array of the Integer ids, so a list holding 2 and 5 is put
            // into the body as [2, 5].
            paramsMap.put(tagsKey, tags.toArray());
        }

        // If the charset is rejected, the constructor throws UnsupportedCharsetException; it is
        // printed, and the null entity is still passed on.
        try {
            entity = new StringEntity(JsonUtils3.toJson2(paramsMap), "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, fullPath, "", headerMap, null, entity, contentTypeJson, RatingCreateVo.class, resultCallback);
    }

    @Override
    public void getRatingReply(String accessToken, String replyContent, String replyToUserId, String videoId, ResultCallback<RatingReplyVo> resultCallback) {
        StringEntity entity = null;
        // The reply goes to the video's rating_reply path, with the reply text and the id of the
        // user being answered in the body.
        String fullPath = ApiConfig.getInstance().getBaseUrl() + String.format(ratingReplyPath, videoId);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put(accessTokenKey, accessToken);
        headerMap.put(headerContentType, contentTypeJson);

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(replyContentKey, replyContent);
        paramsMap.put(replyToUserIdKey, replyToUserId);
        try {
            entity = new StringEntity(JsonUtils3.toJson2(paramsMap), "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, fullPath, "", headerMap, null, entity, contentTypeJson, RatingReplyVo.class, resultCallback);
    }

    @Override
    public void listRatingTags(ResultCallback<RatingTagVo> resultCallback) {
        String fullPath = ApiConfig.getInstance().getBaseUrl() + ratingTagsPath;
        // With null headers and params, the tag list is fetched without a token or a query string.
        HttpApi.sendRequest(HttpRequestType.Get, fullPath, "", null, null, RatingTagVo.class, resultCallback);
    }

    @Override
    public void getUserRating(String accessToken, String videoId, String ratingUserId, ResultCallback<UserRatingVo> resultCallback) {
        String fullPath = ApiConfig.getInstance().getBaseUrl() + String.format(userRateInfoPath, videoId);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put(accessTokenKey, accessToken);

        HashMap<String, Object> paramsMap = null;
        // TextUtils.isEmpty is true for both null and "", so in either case paramsMap stays null
        // and no ratingUserId parameter is sent.
        if (!TextUtils.isEmpty(ratingUserId)) {
            paramsMap = new HashMap<>();
            paramsMap.put(ratingUserIdKey, ratingUserId);
        }
        HttpApi.sendRequest(HttpRequestType.Get, fullPath, "", headerMap, paramsMap, UserRatingVo.class, resultCallback);
    }

    @Override
    public void listRatingLimits(int limit, String groupId, ResultCallback<RatingLimitedListVo> resultCallback) {
        // The hot list path is filled with groupId, and limit is the only query parameter; no
        // token header is sent.
        String fullPath = ApiConfig.getInstance().getBaseUrl() + String.format(ratingHotPath, groupId);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(limitKey, limit);
        HttpApi.sendRequest(HttpRequestType.Get, fullPath, "", null, paramsMap, RatingLimitedListVo.class, resultCallback);
    }

    @Override
    public void listRatings(int hasContent, int pageNo, int pageSize, String sort, int isTop, String groupId, ResultCallback<RatingListVo> resultCallback) {
        // Paged list for a group: isTop goes out under the stick key and hasContent under
        // hascontent, with no token header.
        String fullPath = ApiConfig.getInstance().getBaseUrl() + String.format(ratingListPath, groupId);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(hasContentKey, hasContent);
        paramsMap.put(pageNoKey, pageNo);
        paramsMap.put(pageSizeKey, pageSize);
        paramsMap.put(stickKey, isTop);
        HttpApi.sendRequest(HttpRequestType.Get, fullPath, "", null, paramsMap, RatingListVo.class, resultCallback);
    }

    @Override
    public void updateRating(String accessToken, String ratingUserId, String videoId, ResultCallback<String> resultCallback) {
        StringEntity entity = null;
        // Posts the ratingUserId to the video's rating_unstick path.
        String fullPath = ApiConfig.getInstance().getBaseUrl() + String.format(ratingUnstickPath, videoId);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put(accessTokenKey, accessToken);
        headerMap.put(headerContentType, contentTypeJson);

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(ratingUserIdKey, ratingUserId);
        try {
            entity = new StringEntity(JsonUtils3.toJson2(paramsMap), "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, fullPath, "", headerMap, null, entity, contentTypeJson, String.class, resultCallback);
    }

    @Override
    public void deleteRating(String accessToken, String ratingUserId, String videoId, ResultCallback<String> resultCallback) {
        StringEntity entity = null;
        // Posts the ratingUserId to the video's rating_stick path; the body matches
        // updateRating's, and only the path differs.
        String fullPath = ApiConfig.getInstance().getBaseUrl() + String.format(ratingStickPath, videoId);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put(accessTokenKey, accessToken);
        headerMap.put(headerContentType, contentTypeJson);

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(ratingUserIdKey, ratingUserId);
        try {
            entity = new StringEntity(JsonUtils3.toJson2(paramsMap), "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, fullPath, "", headerMap, null, entity, contentTypeJson, String.class, resultCallback);
    }

    @Override
    public void replyRating(String accessToken, String complainContent, int complainType, String ratingUserId, String videoId, ResultCallback<String> resultCallback) {
        StringEntity entity = null;
        // Sends a complaint about one user's rating: the text, the numeric type and that user's id
        // go to the video's rating_complain path.
        String fullPath = ApiConfig.getInstance().getBaseUrl() + String.format(ratingComplainPath, videoId);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put(accessTokenKey, accessToken);
        headerMap.put(headerContentType, contentTypeJson);

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(complainContentKey, complainContent);
        paramsMap.put(complainTypeKey, complainType);
        paramsMap.put(ratingUserIdKey, ratingUserId);
        try {
            entity = new StringEntity(JsonUtils3.toJson2(paramsMap), "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, fullPath, "", headerMap, null, entity, contentTypeJson, String.class, resultCallback);
    }
}
