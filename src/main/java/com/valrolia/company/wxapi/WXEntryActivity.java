/*
 * Handles WeChat one-time subscription messages and app links that arrive from WeChat
 * mini-programs. startWXSubscribe stores where the result should go in the shared WechatConstants
 * singleton, sets a static pending flag and starts this activity. onCreate sees the flag, maps the
 * scene type to a subscription scene, sends the request to WeChat and closes. When WeChat answers,
 * onResp reports a granted openId to the server and passes the error code either to the static
 * listener or to the stored result Activity. onNewIntent installs a handler that opens a deep link
 * carried in a WeChat message.
 */
package com.valrolia.company.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavivik.ralnotor.LoadingActivity;
import com.quavivik.ralnotor.bridge.service.wx.model.WXBindConfigModel;
import com.quavivik.ralnotor.http.model.BooleanResponseData;
import com.quavivik.social.sdk.SocialSDK;
import com.quavivik.social.sdk.wx.BaseWXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

import java.util.HashMap;

import app.proto.ActivityRouter;
import app.proto.ApiFactory;
import io.reactivex.functions.Consumer;
import app.proto.CryptoHelper;
import app.proto.JsonUtils3;
import app.proto.Logger;
import app.proto.RemoteResultTransformsKt;
import app.proto.ShareHelper;
import app.proto.ToastUtils;
import app.proto.WechatApi;
import app.proto.WechatConstants;
import app.proto.WechatListener;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseWXEntryActivity {


    private static final String TAG = WXEntryActivity.class.getSimpleName();
    /**
     * Set only by startWXSubscribe and cleared in onCreate, so only launches made through
     * startWXSubscribe send a subscribe request, and each such launch sends one.
     */
    private static boolean isPendingShare = false;
    /**
     * One-shot: onResp hands it the result and then clears it, so each registration receives a
     * single answer.
     */
    private static WechatListener callback;


    /**
     * The WeChat message subscription template ID
     */
    private static final String TEMPLATE_ID = "Rcd3QArPhmjJJdw1e5LKM2qs144kOtm0FbjlSisZCWU";

    /**
     * WeChat wechat subscription scenes
     */
    private static final String SCENE_TYPE_KEY = "scene_type";

    /**
     * Returns false and shows a toast when WeChat is not installed, and leaves the flag and the
     * shared state untouched in that case.
     */
    public static boolean startWXSubscribe(Activity activity,
                                           Class<? extends Activity> resultClass,
                                           String resultKey,
                                           String sourceTag,
                                           String sceneType) {
        if (!SocialSDK.getWXAPI(activity).isWXAppInstalled()) {
            ToastUtils.showLong(activity, "亲，你还没有安装微信哦!");
            return false;
        }
        isPendingShare = true;
        WechatConstants.instance.setResultClass(resultClass);
        WechatConstants.instance.setSourceTag(resultKey);
        WechatConstants.instance.setSourceName(sourceTag);
        Intent _intent = new Intent();
        // Carries the caller's scene type to onCreate, which compares it with the scene names held
        // in WechatConstants.
        _intent.putExtra(SCENE_TYPE_KEY, sceneType);
        _intent.setClass(activity, WXEntryActivity.class);
        activity.startActivity(_intent);
        return true;
    }

    private static final String LAUNCH_APP_ACTION = "launchApp";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rewrites the extInfo extras on this activity's intent before the subscribe branch runs,
        // and closes the activity if parsing them throws.
        prepareExtInfo();
        String sceneType = getIntent().getStringExtra(SCENE_TYPE_KEY);
        if (isPendingShare) {
            isPendingShare = false;
            SubscribeMessage.Req openApiReq = new SubscribeMessage.Req();
            // For example, a sceneType equal to getSceneReview() selects SCENE_REVIEW. A value
            // that matches none of the six names leaves scene at the request's default.
            if (sceneType.equals(WechatConstants.instance.getSceneTrailer())) {
                openApiReq.scene = WXBindConfigModel.SCENE_TRAILER;
            }else if (sceneType.equals(WechatConstants.instance.getSceneReview())){
                openApiReq.scene = WXBindConfigModel.SCENE_REVIEW;
            }else if (sceneType.equals(WechatConstants.instance.getSceneGroupIm())){
                openApiReq.scene = WXBindConfigModel.SCENE_GROUP_IM;
            }else if (sceneType.equals(WechatConstants.instance.getSceneLiveFinish())){
                openApiReq.scene = WXBindConfigModel.SCENE_LIVE_FINISH;
            }else if (sceneType.equals(WechatConstants.instance.getScenePersonal())){
                openApiReq.scene = WXBindConfigModel.SCENE_PERSONAL;
            }else if (sceneType.equals(WechatConstants.instance.getSceneSetting())){
                openApiReq.scene = WXBindConfigModel.SCENE_SETTING;
            }
            openApiReq.templateID = TEMPLATE_ID;

            openApiReq.reserved = "aaa";
            SocialSDK.getWXAPI(this).sendReq(openApiReq);
            // The activity closes as soon as the request is handed to WeChat, and WeChat's answer
            // is handled in onResp.
            finish();
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.d(TAG, "onResp baseResp: " + baseResp);
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProgramResp.extMsg;
        }

        if (baseResp instanceof SubscribeMessage.Resp) {
            SubscribeMessage.Resp subscribeMsgResp = (SubscribeMessage.Resp) baseResp;
            Logger.d(TAG, "onResp wechatCode: " + subscribeMsgResp.errCode);
            // Only ERR_OK changes anything here. Every other code passes through unchanged to the
            // callback or the result Activity.
            switch (subscribeMsgResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    Logger.d(TAG, "onResp openid: " + subscribeMsgResp.openId);
                    // ERR_OK without an openId is rewritten to ERR_USER_CANCEL, so nothing is
                    // reported to the server and receivers see a cancel.
                    if (TextUtils.isEmpty(subscribeMsgResp.openId)) {
                        subscribeMsgResp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                    } else {
                        handleWXBindBack(subscribeMsgResp.openId,subscribeMsgResp.scene);
                    }
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    break;
                default:
                    break;
            }
            if (callback == null) {
                //支持回调到任意制定Activity
                if (WechatConstants.instance.getResultClass() != null) {
                    Intent intent = new Intent();
                    // The extra is stored under the caller's result key and holds the raw errCode,
                    // which is 0 on success.
                    intent.putExtra(WechatConstants.instance.getResultKey(), subscribeMsgResp.errCode);
                    intent.setClass(this, WechatConstants.instance.getResultClass());
                    // CLEAR_TOP reuses an instance of the result Activity that is already in the
                    // task and removes the activities above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Clearing the class means a later response with no new startWXSubscribe call
                    // does not reopen it.
                    WechatConstants.instance.setResultClass(null);
                    startActivity(intent);
                }
            } else {
                // True only for errCode 0, which means ERR_OK with a non-empty openId, because an
                // empty openId was turned into a cancel above.
                callback.onResult(subscribeMsgResp.errCode == 0);
                callback = null;
            }
            finish();
        }
        // Runs for every response type, including subscribe responses after finish() has been
        // called.
        super.onResp(baseResp);
    }

    @Override
    public void onNewIntent(Intent intent) {
        ShareHelper.initSocialKeys(this);
        // The handler is registered before the intent is passed to the base class.
        setOnShowMessageFromWXCallback(new OnShowMessageFromWXCallback() {
            @Override
            public void onWXReq(Context context, BaseReq baseReq) {

                handleReq(context, (ShowMessageFromWX.Req) baseReq);
            }

            @Override
            public void onWXResp(Context context, BaseResp baseResp) {
                handleResp(context, (ShowMessageFromWX.Resp) baseResp);
            }

            public void handleReq(Context context, ShowMessageFromWX.Req request) {
                // Messages without an ext payload are ignored.
                if (request != null && request.message != null && request.message.messageExt != null) {
                    handleLaunchAppForMinProgram(request.message.messageExt);
                }
            }

            public void handleResp(Context context, ShowMessageFromWX.Resp response) {
            }
        });
        super.onNewIntent(intent);
    }

    /**
     * Expects JSON such as {"type":"launchApp","params":"{\"url\":\"...\"}"}, where params is read
     * as a string and parsed again to get the url. Any other type, or an empty url, does nothing.
     */
    private void handleLaunchAppForMinProgram(String json) {
        boolean hasAppStarted = CryptoHelper.isAppStarted(this);
        Logger.d(TAG, "handleLaunchAppForMinProgram json = " + json + ", hasAppStarted = " + hasAppStarted);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String type = JsonUtils3.getString(jsonObject, "type", null);
            String data = JsonUtils3.getString(jsonObject, "params", null);
            if (LAUNCH_APP_ACTION.equals(type)) {
                String url = JsonUtils3.getStringFromJson(data, "url", null);
                if (!TextUtils.isEmpty(url)) {
                    // If the app is already running, the url goes straight to the index screen.
                    // Otherwise LoadingActivity starts with the url as its data and is_start_app
                    // set to false.
                    if (hasAppStarted) {
                        ActivityRouter.goIndexActivity(this, 0, null, Uri.parse(url), true);
                    } else {
                        Intent intent = new Intent(this, LoadingActivity.class);
                        intent.putExtra("is_start_app", false);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed, and nothing is opened.
            e.printStackTrace();
        }
    }

    /**
     * Reports the subscription result to the server
     *
     * @param openId wechat openId
     * @param scene  subscription scene
     */
    @SuppressLint("CheckResult")
    private void handleWXBindBack(String openId, int scene) {
        Logger.d(TAG, "handleWXBindBack openId: " + openId);

        HashMap<String, Object> params = new HashMap<>();
        // businessId and identity come from the shared WechatConstants state, so they must be set
        // before the response arrives.
        params.put("businessId", WechatConstants.instance.getBusinessId());
        params.put("identity", WechatConstants.instance.getIdentity());
        params.put("openId", openId);
        params.put("scene", scene);
        params.put("templateId",TEMPLATE_ID);
        params.put("type",1);
        params.put("appConfigId",1);
        RemoteResultTransformsKt.filterSingle(ApiFactory.createServiceWithDefaults(WechatApi.class).sendSubscribeMessage(params)).subscribe(new Consumer<BooleanResponseData>() {
            @Override
            public void accept(BooleanResponseData booleanResponseData) throws Exception {
                boolean isSuccess = booleanResponseData.isSuccess();
                Logger.d(TAG, "handleWXBindBack accept success: " + isSuccess);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.d(TAG, "handleWXBindBack accept throwable: " + throwable.getMessage());
            }
        });
    }


    /**
     * Listener notified of the subscription result instead of starting the result Activity
     */

    public static void setCallback(WechatListener action) {
        // Replaces any listener that is already set, so only the most recent registration is
        // notified.
        callback = action;
    }

    public static void clearCallback() {
        // After clearing, onResp falls back to starting the stored result Activity, if one is set.
        callback = null;
    }


    /**
     * Puts the WeChat ext info extra into URL query form when it has no response type
     */

    private void prepareExtInfo() {
        try {
            // A missing or empty extra returns early and leaves the intent unchanged.
            String extInfo = getIntent().getStringExtra("_wxappextendobject_extInfo");
            if (TextUtils.isEmpty(extInfo)) {
                return;
            }
            Uri uri = Uri.parse(extInfo);
            String respType = uri.getQueryParameter("wx_internal_resptype");
            if (TextUtils.isEmpty(respType)) {
                extInfo = "http://weixin/?" + extInfo;
            }
            getIntent().putExtra("_wxappextendobject_extInfo", extInfo);
            // The same value is written to both extras.
            getIntent().putExtra("_wxobject_message_ext", extInfo);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while parsing closes the activity.
            finish();
        }
    }
}
