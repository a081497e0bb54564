/*
 * Wraps promoter distribution endpoints of the trade and seller-manage services behind a lazily
 * created shared instance. Every call builds its URL from the ApiConfig base URL plus a fixed path
 * and puts the caller's token in an access_token header. Reads go out as GET with a map of query
 * values through HttpApi.sendRequest. Writes serialize a map to a UTF-8 JSON StringEntity with
 * JsonUtils3.toJson2 and go out as POST through HttpApi.sendRequestWithEntity. Results come back
 * only through the ResultCallback, decoded as the class passed alongside it.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.PromoterPageListVo;
import com.quavivik.ralnotor.model.business.PromotersLevelSendVo;
import com.quavivik.ralnotor.model.business.PromotersListVo;
import com.quavivik.ralnotor.model.business.PromotersPowerListVo;
import com.quavivik.ralnotor.remote.http.HttpRequestType;

import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class DistributionApi implements PromoterApi {

    /**
     * Zero-length array used only as the monitor that guards instance creation in getInstance.
     */
    private static byte[] LOCK = new byte[0];

    private static final String APPLY_HANDLE_PATH = "trade/v1.1/distribution/apply_handle";

    private static final String CANCEL_PROMOTE_INFO_PATH = "trade/v1.1/distribution/cancel_promote_info";

    private static final String MODIFY_USER_LEVEL_PATH = "trade/v1.1/distribution/modify_user_level";

    private static final String PROMOTE_APPLY_LIST_PATH = "trade/v1.1/distribution/promote_apply_list";

    private static final String PROMOTE_INFO_PATH = "trade/v1.1/distribution/promote_info";

    private static final String PROMOTE_LEVEL_LIST_PATH = "trade/v1.1/distribution/promote_level_list";

    private static final String PROMOTE_PRODUCT_LIST_PATH = "trade/v1.1/distribution/promote_product_list";

    private static final String PROMOTERS_LIST_PATH = "seller_manage/v1.1/distribution/promoters_list";

    private static final String QUERY_APPLY_COUNT_PATH = "trade/v1.1/distribution/query_apply_count";

    private static final String RELIEVE_RELATIONSHIP_PATH = "trade/v1.1/distribution/relieve_relationship";

    private static final String SELLER_PROMOTE_POWER_PATH = "trade/v1.1/distribution/seller_promote_power";

    private static final String SET_PROMOTE_INFO_PATH = "trade/v1.1/distribution/set_promote_info";

    private static DistributionApi instance = null;

    private final String applyIdKey = "applyId";
    private final String beginTimeKey = "beginTime";
    private final String endTimeKey = "endTime";
    private final String handleTypeKey = "handleType";
    private final String lastTimelineKey = "lastTimeline";
    private final String levelKey = "level";
    private final String limitKey = "limit";
    private final String orderKey = "order";
    private final String productIdKey = "productId";
    private final String productTypeKey = "productType";
    private final String promotersLevelKey = "promotersLevel";
    private final String promotersUserKey = "promotersUser";
    private final String startKey = "start";
    /**
     * Holds the same text as startKey, so fetchPromoters, which uses this key, sends its offset
     * under the same start name as the other paged calls.
     */
    private final String startParamKey = "start";
    private final String targetUserIdKey = "targetUserId";
    private final String typeKey = "type";
    private final String userLevelKey = "userLevel";

    /**
     * Double-checked creation: the outer test avoids locking once built, and the inner test keeps
     * a thread that waited on the lock from creating a second instance.
     */
    public static DistributionApi getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (null == instance) {
                    instance = new DistributionApi();
                }
            }
        }
        return instance;
    }

    private DistributionApi() {
    }

    /**
     * Pages the promoters list from the seller-manage service: for limit 20 and start 40 the query
     * map holds limit=20 and start=40, and the page decodes into PromoterPageListVo.
     */
    @Override
    public void getPromoters(String accessToken, int limit, int start, ResultCallback<PromoterPageListVo> resultCallback8) {
        String url = ApiConfig.getInstance().getBaseUrl() + PROMOTERS_LIST_PATH;
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(limitKey, Integer.valueOf(limit));
        params.put(startKey, Integer.valueOf(start));
        HttpApi.sendRequest(HttpRequestType.Get, url, "", header, params, PromoterPageListVo.class, resultCallback8);
    }

    /**
     * Posts an apply-handle decision with the apply id, handle type and target user as JSON; the
     * same map is also passed as the map argument beside the entity, and the answer decodes as an
     * Integer.
     */
    @Override
    public void auditPromoter(String accessToken, long applyId, int handleType, long targetUserId, ResultCallback<Integer> resultCallback8) {
        String url = ApiConfig.getInstance().getBaseUrl() + APPLY_HANDLE_PATH;
        HashMap<String, Object> body = new HashMap<>();
        body.put(this.applyIdKey, Long.valueOf(applyId));
        body.put(this.handleTypeKey, Integer.valueOf(handleType));
        body.put(this.targetUserIdKey, Long.valueOf(targetUserId));
        StringEntity stringEntity = null;
        // Serialization happens before headers are built; if the charset is rejected the stack
        // trace is printed and the request still goes out with a null entity.
        try {
            stringEntity = new StringEntity(JsonUtils3.toJson2(body), "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        HashMap<String, String> header = new HashMap<>();
        header.put("access_token", accessToken);
        // Content-Type is set both here and as the separate content-type argument of
        // sendRequestWithEntity.
        header.put("Content-Type", "application/json");
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", header, body, stringEntity, "application/json", Integer.class, resultCallback8);
    }

    /**
     * Posts the product id and type to the cancel endpoint; unlike auditPromoter it passes null
     * for the map argument, so the JSON entity alone carries the values, and the reply decodes as
     * a Boolean.
     */
    @Override
    public void cancelPromoteProduct(String accessToken, int productId, int productType, ResultCallback<Boolean> resultCallback8) {
        String url = ApiConfig.getInstance().getBaseUrl() + CANCEL_PROMOTE_INFO_PATH;
        HashMap<String, Object> body = new HashMap<>();
        body.put(this.productIdKey, Integer.valueOf(productId));
        body.put(this.productTypeKey, Integer.valueOf(productType));
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(JsonUtils3.toJson2(body), "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        HashMap<String, String> header = new HashMap<>();
        header.put("access_token", accessToken);
        header.put("Content-Type", "application/json");
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", header, null, stringEntity, "application/json", Boolean.class, resultCallback8);
    }

    /**
     * Reads the promote level list with an empty query map, so only the token header varies
     * between callers; the raw response is delivered as a String.
     */
    @Override
    public void queryPromoters(String accessToken, ResultCallback<String> resultCallback8) {
        String url = ApiConfig.getInstance().getBaseUrl() + PROMOTE_LEVEL_LIST_PATH;
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<String, Object>();
        HttpApi.sendRequest(HttpRequestType.Get, url, "", header, params, String.class, resultCallback8);
    }

    /**
     * Posts the target user id and user level to the modify-user-level endpoint as JSON, passing
     * the map beside the entity, and hands back the raw String reply.
     */
    @Override
    public void checkPromoter(String accessToken, long targetUserId, int userLevel, ResultCallback<String> resultCallback8) {
        String url = ApiConfig.getInstance().getBaseUrl() + MODIFY_USER_LEVEL_PATH;
        HashMap<String, Object> body = new HashMap<>();
        body.put(this.targetUserIdKey, Long.valueOf(targetUserId));
        body.put(this.userLevelKey, Integer.valueOf(userLevel));
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(JsonUtils3.toJson2(body), "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        HashMap<String, String> header = new HashMap<>();
        header.put("access_token", accessToken);
        header.put("Content-Type", "application/json");
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", header, body, stringEntity, "application/json", String.class, resultCallback8);
    }

    /**
     * Lists promote products with paging; type, limit and start all go into the GET query map, and
     * the page decodes into PromotersListVo.
     */
    @Override
    public void fetchPromoters(String accessToken, int limit, int start, int type, ResultCallback<PromotersListVo> resultCallback8) {
        String url = ApiConfig.getInstance().getBaseUrl() + PROMOTE_PRODUCT_LIST_PATH;
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(limitKey, Integer.valueOf(limit));
        params.put(typeKey, Integer.valueOf(type));
        params.put(startParamKey, Integer.valueOf(start));
        HttpApi.sendRequest(HttpRequestType.Get, url, "", header, params, PromotersListVo.class, resultCallback8);
    }

    /**
     * Sends a GET, not a POST, to the promote-info endpoint with promotersUser as the only query
     * value and delivers the raw String reply.
     */
    @Override
    public void removePromoter(String accessToken, long promotersUser, ResultCallback<String> resultCallback8) {
        String url = ApiConfig.getInstance().getBaseUrl() + PROMOTE_INFO_PATH;
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(promotersUserKey, Long.valueOf(promotersUser));
        HttpApi.sendRequest(HttpRequestType.Get, url, "", header, params, String.class, resultCallback8);
    }

    /**
     * Sends a POST to the relieve-relationship endpoint with promotersUser as the JSON body,
     * passing the map beside the entity, and delivers the raw String reply.
     */
    @Override
    public void getPromoter(String accessToken, long promotersUser, ResultCallback<String> resultCallback8) {
        String url = ApiConfig.getInstance().getBaseUrl() + RELIEVE_RELATIONSHIP_PATH;
        HashMap<String, Object> body = new HashMap<>();
        body.put(this.promotersUserKey, Long.valueOf(promotersUser));
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(JsonUtils3.toJson2(body), "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        HashMap<String, String> header = new HashMap<>();
        header.put("access_token", accessToken);
        header.put("Content-Type", "application/json");
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", header, body, stringEntity, "application/json", String.class, resultCallback8);
    }

    /**
     * Reads the apply count endpoint with an empty query map and the token header; the reply is
     * left as a String for the caller to parse.
     */
    @Override
    public void listPromoters(String accessToken, ResultCallback<String> resultCallback8) {
        String url = ApiConfig.getInstance().getBaseUrl() + QUERY_APPLY_COUNT_PATH;
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<String, Object>();
        HttpApi.sendRequest(HttpRequestType.Get, url, "", header, params, String.class, resultCallback8);
    }

    /**
     * Queries the seller promote power with six query values; each int is boxed under its key,
     * e.g. level 2 and order 1 become level=2 and order=1 next to limit, start, productId and
     * productType.
     */
    @Override
    public void queryPromoters(String accessToken, int limit, int start, int level, int order, int productId, int productType, ResultCallback<PromotersPowerListVo> resultCallback8) {
        String url = ApiConfig.getInstance().getBaseUrl() + SELLER_PROMOTE_POWER_PATH;
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(limitKey, Integer.valueOf(limit));
        params.put(startKey, Integer.valueOf(start));
        params.put(levelKey, Integer.valueOf(level));
        params.put(orderKey, Integer.valueOf(order));
        params.put(productIdKey, Integer.valueOf(productId));
        params.put(productTypeKey, Integer.valueOf(productType));
        HttpApi.sendRequest(HttpRequestType.Get, url, "", header, params, PromotersPowerListVo.class, resultCallback8);
    }

    /**
     * Saves promotion settings as one JSON object: begin and end times as the given strings,
     * product id and type, and the promotersLevels list nested under promotersLevel. The map
     * argument is null, so the entity alone carries the data.
     */
    @Override
    public void savePromoteProduct(String accessToken, String beginTime, String endTime, int productId, int productType, List<PromotersLevelSendVo> promotersLevels, ResultCallback<Boolean> resultCallback8) {
        String url = ApiConfig.getInstance().getBaseUrl() + SET_PROMOTE_INFO_PATH;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(beginTimeKey, beginTime);
        map.put(endTimeKey, endTime);
        // Relies on autoboxing here, where the other methods box explicitly; the stored values are
        // Integers either way.
        map.put(productIdKey, productId);
        map.put(productTypeKey, productType);
        map.put(promotersLevelKey, promotersLevels);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(JsonUtils3.toJson2(map), "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("access_token", accessToken);
        header.put("Content-Type", "application/json");
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", header, null, stringEntity, "application/json", Boolean.class, resultCallback8);
    }

    /**
     * Pages the promote apply list with the same limit and start query as getPromoters but against
     * the trade service path, decoding into PromoterPageListVo.
     */
    @Override
    public void loadPromoterList(String accessToken, int limit, int start, ResultCallback<PromoterPageListVo> resultCallback8) {
        String apiPath = ApiConfig.getInstance().getBaseUrl() + PROMOTE_APPLY_LIST_PATH;
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(limitKey, Integer.valueOf(limit));
        params.put(startKey, Integer.valueOf(start));
        HttpApi.sendRequest(HttpRequestType.Get, apiPath, "", header, params, PromoterPageListVo.class, resultCallback8);
    }
}
