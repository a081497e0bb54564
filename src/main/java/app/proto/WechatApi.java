/*
 * Retrofit service interface for four endpoints under the wechat/ and sns/ paths. Each call
 * returns an RxJava Observable wrapping a single-data response. With Retrofit's Rx adapter, no
 * request is sent until the Observable is subscribed.
 */
package app.proto;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.quavivik.ralnotor.bridge.service.wx.model.WXBindConfigModel;
import com.quavivik.ralnotor.bridge.service.wx.model.WXCustomStatusModel;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.http.model.BooleanResponseData;
import com.quavivik.ralnotor.wxapi.service.remote.WXBindModel;

import java.util.Map;

/**
 * For example, getSceneConfig(7) requests wechat/v1.1/scene/7/config, and getCustomStatus(1, true,
 * 3) sends businessId=1, isGetScore=true and sceneId=3 as query parameters.
 */
public interface WechatApi {

    String PARAM_USER_ID = "userId";
    String PARAM_SCENE_ID = "sceneId";
    String PARAM_IS_GET_SCORE = "isGetScore";
    String PARAM_BUSINESS_ID = "businessId";

    /**
     * 请求客服状态
     *
     * @return WXCustomStatusModel
     */
    @GET("wechat/v1.1/custom/status")
    Observable<BaseResponseSingleData<WXCustomStatusModel>> getCustomStatus(@Query(PARAM_BUSINESS_ID) long businessId, @Query(PARAM_IS_GET_SCORE) boolean isGetScore, @Query(PARAM_SCENE_ID) int sceneId);

    /**
     * 发送微信订阅消息
     *
     * @param body 入参
     * @return BooleanResponseData
     */
    @POST("wechat/v1.1/send/subscribe-message")
    Observable<BaseResponseSingleData<BooleanResponseData>> sendSubscribeMessage(@Body Map<String, Object> body);

    /**
     * 绑定配置
     *
     * @param sceneId 场景 ID
     * @return 绑定配置接口返回字段
     */
    @GET("wechat/v1.1/scene/{sceneId}/config")
    Observable<BaseResponseSingleData<WXBindConfigModel>> getSceneConfig(@Path(PARAM_SCENE_ID) int sceneId);

    /**
     * 查询是否绑定
     *
     * @param userId 用户ID
     * @return WXBindModel
     */
    @GET("sns/v1.1/user/{userId}/check_bind_wechat")
    Observable<BaseResponseSingleData<WXBindModel>> checkBindWechat(@Path(PARAM_USER_ID) long userId);

}
