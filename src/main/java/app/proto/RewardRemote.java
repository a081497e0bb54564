/*
 * Sends the trade-service reward and live-sale calls, plus one content statistics call. Most
 * methods issue a GET on a path joined to ApiConfig's base URL, with an optional access_token
 * header and a small query map, and hand the result to the caller's callback. submitMisc instead
 * POSTs a UTF-8 JSON body. getSaleInfo sits between HttpApi and its caller and turns the String
 * reply into a SalesInfo before passing it on. getSalesDetail asks HttpApi for a SalesDetailVo
 * directly.
 */
package app.proto;

import com.quavivik.ralnotor.remote.http.HttpRequestType;

import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;

import org.apache.http.entity.StringEntity;

public class RewardRemote implements MiscApi {
    private static RewardRemote instance;
    /**
     * A zero-length array kept only as the lock object for getInstance.
     */
    private static byte[] lock = new byte[0];
    
    private final String rewardPropsListPath = "trade/v1.1/reward/query_props_list";
    private final String rewardVideoInfoPath = "trade/v1.1/reward/video/info";
    /**
     * The %s takes the videoId in updateMisc, so "v9" gives
     * "content/v1.1/v9/video_today_statistics".
     */
    private final String todayStatisticsPath = "content/v1.1/%s/video_today_statistics";
    private final String rewardUserListPath = "trade/v1.1/reward/query_user_list";
    private final String orderPayParamPath = "trade/v1.1/reward/query_order_pay_param";
    private final String videoIdKey = "videoId";
    private final String propsIdKey = "propsId";
    private final String saleDetailsPath = "trade/v1.1/live_sale/query_sale_details";
    private final String liveSaleIdKey = "liveSaleId";
    
    private RewardRemote() {
        
    }
    
    /**
     * Double-checked creation: once the field is set, the copied local is returned without
     * locking, and the null test is repeated inside the lock so that only the first caller builds
     * the object.
     */
    public static RewardRemote getInstance() {
        RewardRemote rewardRemote = instance;
        if (null == rewardRemote) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new RewardRemote();
                }
                return instance;
            }
        }
        return rewardRemote;
    }
    
    @Override
    public void getMiscList(ResultCallback<String> resultCallback) {
        String fullPath = ApiConfig.getInstance().getBaseUrl() + rewardPropsListPath;
        // The props list is fetched with no token and no parameters.
        HttpApi.sendRequest(HttpRequestType.Get, fullPath, "", null, null, String.class, resultCallback);
    }
    
    @Override
    public void getMiscDetail(String accessToken, String videoId, ResultCallback<String> resultCallback) {
        String fullPath = ApiConfig.getInstance().getBaseUrl() + rewardVideoInfoPath;
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("access_token", accessToken);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(videoIdKey, videoId);
        HttpApi.sendRequest(HttpRequestType.Get, fullPath, "", headerMap, paramsMap, String.class, resultCallback);
    }
    
    @Override
    public void updateMisc(String accessToken, String videoId, ResultCallback<String> resultCallback) {
        // videoId goes only into the path; the GET has the token header and no query map.
        String fullPath = ApiConfig.getInstance().getBaseUrl() + String.format(todayStatisticsPath, videoId);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("access_token", accessToken);
        HttpApi.sendRequest(HttpRequestType.Get, fullPath, "", headerMap, null, String.class, resultCallback);
    }
    
    @Override
    public void deleteMisc(String accessToken, String videoId, ResultCallback<String> resultCallback) {
        String fullPath = ApiConfig.getInstance().getBaseUrl() + rewardUserListPath;
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("access_token", accessToken);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(videoIdKey, videoId);
        // Sends the video id as a query parameter to the reward user list path.
        HttpApi.sendRequest(HttpRequestType.Get, fullPath, "", headerMap, paramsMap, String.class, resultCallback);
    }
    
    @Override
    public void submitMisc(String accessToken, String propsId, String liveSaleId, ResultCallback<String> resultCallback) {
        String fullPath = ApiConfig.getInstance().getBaseUrl() + orderPayParamPath;
        
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(propsIdKey, propsId);
        // liveSaleId goes out under the "videoId" key, so the body holds only propsId and videoId.
        paramsMap.put(videoIdKey, liveSaleId);
        
        StringEntity entity = null;
        // If the entity cannot be built, the trace is printed and null is passed as the body
        // below.
        try {
            entity = new StringEntity(JsonUtils3.toJson2(paramsMap), "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("access_token", accessToken);
        headerMap.put("Content-Type", "application/json");
        
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, fullPath, "", headerMap, null, entity, "application/json", String.class, resultCallback);
    }

    private final String saleInfoPath = "trade/v1.1/live_sale/query_sale_info";
    private final String groupSalesPath = "trade/v1.1/live_sale/query_group_sales";

    /** The group's current live sale (a SalesInfo; SalesInfo is not Serializable, so it is read from the text). */
    public void getSaleInfo(int groupId, final ResultCallback resultCallback) {
        String fullPath = ApiConfig.getInstance().getBaseUrl() + saleInfoPath;
        HashMap<String, Object> paramsMap = new HashMap<>();
        // groupId is the only parameter, and no token header is sent.
        paramsMap.put("groupId", groupId);
        // The inner callback asks HttpApi for a String and converts it with
        // JsonUtils3.fromJsonClass on success. Failures pass the code and message through
        // unchanged, so the caller's untyped callback gets either a SalesInfo or the original
        // error.
        HttpApi.sendRequest(HttpRequestType.Get, fullPath, "", null, paramsMap, String.class, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                resultCallback.onSuccess(JsonUtils3.fromJsonClass(response, com.quavivik.ralnotor.business.logic.object.SalesInfo.class));
            }

            @Override
            public void onFailure(Integer code, String msg) {
                resultCallback.onFailure(code, msg);
            }
        });
    }

    /** The products of a live sale (a SalesDetailVo). */
    public void getSalesDetail(String accessToken, long liveSaleId, ResultCallback resultCallback) {
        String fullPath = ApiConfig.getInstance().getBaseUrl() + saleDetailsPath;
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("access_token", accessToken);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(liveSaleIdKey, liveSaleId);
        // Requests the response typed as SalesDetailVo, with the long liveSaleId as a query
        // parameter and the caller's token as a header.
        HttpApi.sendRequest(HttpRequestType.Get, fullPath, "", headerMap, paramsMap, com.quavivik.ralnotor.business.sales.object.SalesDetailVo.class, resultCallback);
    }

    /** Reports a look at a group's sale page (pageNo/pageSize of its list). */
    public void getGroupSales(String accessToken, long groupId, long liveSaleId, int pageNo, int pageSize, ResultCallback<String> resultCallback) {
        String fullPath = ApiConfig.getInstance().getBaseUrl() + groupSalesPath;
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("access_token", accessToken);
        HashMap<String, Object> paramsMap = new HashMap<>();
        // groupId, liveSaleId, pageNo and pageSize all go out as query parameters of one GET,
        // alongside the token header.
        paramsMap.put("groupId", groupId);
        paramsMap.put(liveSaleIdKey, liveSaleId);
        paramsMap.put("pageNo", pageNo);
        paramsMap.put("pageSize", pageSize);
        HttpApi.sendRequest(HttpRequestType.Get, fullPath, "", headerMap, paramsMap, String.class, resultCallback);
    }
}
