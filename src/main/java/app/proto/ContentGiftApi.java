/*
 * Retrofit declarations for gift-related endpoints; each method returns an RxJava Observable that
 * emits the wrapped server response when subscribed.
 */
package app.proto;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.http.model.BooleanResponseData;
import com.quavivik.ralnotor.module.discover.remote.ContentGiftVO;
import com.quavivik.ralnotor.module.discover.remote.CourseCutCountVo;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.Observable;

/**
 * 课程赠送赠品相关API
 */
public interface ContentGiftApi {

    /**
     * Query parameter name used by getRecommendGift, so a requestType of 2 is sent as
     * requestType=2.
     */
    String REQUEST_TYPE_KEY = "requestType";

    /**
     * 获取推荐赠品
     */
    @GET("/content/v1.2/gift/load/recommend")
    Observable<BaseResponseSingleData<ContentGiftVO>> getRecommendGift(@Query(REQUEST_TYPE_KEY) int requestType);

    /**
     * The path starts with a slash, so Retrofit resolves it against the host root rather than
     * below any path in the base URL.
     */
    @GET("/im/v1.1/study/browse/cut_price/count")
    Observable<BaseResponseSingleData<CourseCutCountVo>> getCutPriceCount();
    /**
     * The body map is serialized by the configured converter; this path and the receive path have
     * no leading slash, so they resolve relative to the base URL.
     */
    @POST("content/v1.1/gift/remind")
    Observable<BaseResponseSingleData<BooleanResponseData>> remindGift(@Body Map<String, Object> body);

    /**
     * 领取赠品
     */
    @POST("content/v1.1/gift/receive")
    Observable<BaseResponseSingleData<HashMap<String, Integer>>> receiveGift(@Body Map<String , Object> body);
}
