package app.proto;

import com.quavivik.ralnotor.bridge.service.wx.model.WXBindConfigModel;
import com.quavivik.ralnotor.bridge.service.wx.model.WXCustomStatusModel;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.http.model.BooleanResponseData;
import com.quavivik.ralnotor.wxapi.service.remote.WXBindModel;

import java.util.Map;

/**
 * Retrofit-style declaration of the WeChat binding and customer-service endpoints; the PARAM_
 * constants must match the path placeholders and query names.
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
    @HttpGet(value = "wechat/v1.1/custom/status")
    ApiObservable<BaseResponseSingleData<WXCustomStatusModel>> getCustomStatus(@QueryParam(value = PARAM_BUSINESS_ID) long businessId, @QueryParam(value = PARAM_IS_GET_SCORE) boolean isGetScore, @QueryParam(value = PARAM_SCENE_ID) int sceneId);

    /**
     * 发送微信订阅消息
     *
     * @param body 入参
     * @return BooleanResponseData
     */
    @HttpPost(value = "wechat/v1.1/send/subscribe-message")
    ApiObservable<BaseResponseSingleData<BooleanResponseData>> sendSubscribeMessage(@BodyParam Map<String, Object> body);

    /**
     * 绑定配置
     *
     * @param sceneId 场景 ID
     * @return 绑定配置接口返回字段
     */
    @HttpGet(value = "wechat/v1.1/scene/{sceneId}/config")
    ApiObservable<BaseResponseSingleData<WXBindConfigModel>> getSceneConfig(@PathParam(value = PARAM_SCENE_ID) int sceneId);

    /**
     * 查询是否绑定
     *
     * @param userId 用户ID
     * @return WXBindModel
     */
    @HttpGet(value = "sns/v1.1/user/{userId}/check_bind_wechat")
    ApiObservable<BaseResponseSingleData<WXBindModel>> checkBindWechat(@PathParam(value = PARAM_USER_ID) long userId);

}
