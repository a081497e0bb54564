/*
 * Sends live-sale HTTP calls: each method appends a fixed path to the URL from
 * ApiConfig.getApiUrl, fills a parameter map, puts the token under an access_token header and
 * passes a GET expecting String to HttpApi.sendRequest, which reports to the callback.
 */
package app.proto;

import com.quavivik.ralnotor.remote.http.HttpRequestType;

import java.util.HashMap;

/**
 * 直播售卖接口
 */
public class LiveSaleApi implements LongKeyApi {

    private final String SALE_DETAILS_PATH = "trade/v1.1/live_sale/query_sale_details";
    private final String LIVE_SALE_ID_KEY = "liveSaleId";

    private final String CLICK_NOTICE_PATH = "trade/v1.1/live_sale/click_notice";
    private final String PRODUCT_ID_KEY = "productId";
    private final String SCENE_KEY = "scene";
    private final String SHELVES_TYPE_KEY = "shelvesType";

    private static LiveSaleApi instance;
    private static byte[] LOCK = new byte[0];

    private LiveSaleApi() {

    }

    /**
     * Creates the single instance lazily; the second null check inside the LOCK block stops two
     * threads that both saw null from each building one.
     */
    public static LiveSaleApi getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new LiveSaleApi();
                }
                return instance;
            }
        }
        return instance;
    }

    @Override
    public void getLongKeyResult(String accessToken, long liveSaleId, ResultCallback<String> callback) {
        String baseUrl = ApiConfig.getInstance().getApiUrl();
        // The path has no leading slash, so this relies on the API URL ending with one.
        String url = baseUrl + SALE_DETAILS_PATH;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(LIVE_SALE_ID_KEY, liveSaleId);
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("access_token", accessToken);
        // An empty action means the endpoint is named by the URL path alone.
        HttpApi.sendRequest(HttpRequestType.Get, url, "",
                header, params, String.class, callback);
    }

    /*
  上报点击通知
  @param accessToken 登陆令牌
  @param liveseSaleId 直播售卖id
  @param productId 直播售卖活动关联的商品id
  @param scene 上报场景
  @param shelvesType 商品类型
  @param callback 回调
  */
    @Override
    public void queryLongKeyPage(String accessToken, long liveseSaleId, long productId, int scene, int shelvesType, ResultCallback<String> callback) {
        String baseUrl = ApiConfig.getInstance().getApiUrl();
        String url = baseUrl + CLICK_NOTICE_PATH;
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The four arguments become four parameters under the keys above; for example liveSaleId
        // 12, productId 34, scene 1 and shelvesType 2 are sent as four separate entries.
        params.put(LIVE_SALE_ID_KEY, liveseSaleId);
        params.put(PRODUCT_ID_KEY, productId);
        params.put(SCENE_KEY, scene);
        params.put(SHELVES_TYPE_KEY, shelvesType);

        HashMap<String, String> header = new HashMap<String, String>();
        header.put("access_token", accessToken);
        HttpApi.sendRequest(HttpRequestType.Get, url, "",
                header, params, String.class, callback);
    }
}
