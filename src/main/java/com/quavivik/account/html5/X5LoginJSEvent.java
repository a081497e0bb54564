/*
 * Acts as the JavaScript bridge for a login web page. Each @JavascriptInterface method reads the
 * argument string the page passes, then does local or network work: anonymous login, avatar
 * upload, social binding, OAuth, user lookup by cookie, or encrypted preferences. Most methods
 * answer by passing a JSON string built with JSResponseBuilder to JSBridge.callJSMethod, with
 * mJSCallback and the callback name the page supplied. Many results arrive later through API
 * callbacks, so replies are sent from those callbacks and mContext is rechecked there. Social
 * binding keeps state across calls: mLastRunTime throttles calls, and mCookie holds cookies saved
 * before binding that are written back afterwards.
 */
package com.quavivik.account.html5;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.quavivik.account.AccountManager;
import com.quavivik.account.AccountRunTime;
import com.quavivik.account.HJAccountSDK;
import com.quavivik.account.R;
import com.quavivik.account.api.AccountAPI;
import com.quavivik.account.api.AccountSDKAPI;
import com.quavivik.account.api.AccountSDKAPIRestVolleyCallback;
import com.quavivik.account.api.UploadAvatarBindCallback;
import com.quavivik.account.api.model.APICallbackWithRequest;
import com.quavivik.account.api.model.OpenNewBrowserData;
import com.quavivik.account.api.model.OpenNewBrowserDataProcessor;
import com.quavivik.account.api.model.ThirdPartInfo;
import com.quavivik.account.api.model.UserInfo;
import com.quavivik.account.api.model.UserInfoResult;
import com.quavivik.account.api.model.convert.ModuleConvert;
import com.quavivik.account.api.model.req.AccessTokenConvertRequest;
import com.quavivik.account.api.model.req.CreateAnonymousUserRequest;
import com.quavivik.account.api.model.resp.AccessTokenConvertResponse;
import com.quavivik.account.api.model.resp.CreateAnonymousUserResponse;
import com.quavivik.account.bi.AccountBIErrorCodeHelper;
import com.quavivik.account.bi.AccountBIErrorCodeModel;
import com.quavivik.account.bi.AccountBISpecial;
import com.quavivik.account.hjauth.HJOAuthManager;
import com.quavivik.account.hjauth.HJOAuthOpenInfo;
import com.quavivik.account.hjauth.IHJAuthCallback;
import com.quavivik.account.html5.base.LoginJSEventConstant;
import com.quavivik.account.html5.base.LoginJSEventInterface;
import com.quavivik.account.html5.base.LoginJSEventPolicyInterface;
import com.quavivik.account.html5.impl.DefaultLoginJSEventPolicy;
import com.quavivik.account.html5.model.LoginSuccessResult;
import com.quavivik.account.html5.model.SocialInfo;
import com.quavivik.account.social.SocialLoginInfo;
import com.quavivik.account.utils.RalnoTorLoginType;
import com.quavivik.account.utils.UserCountryUtils;
import com.quavivik.account.view.BaseUploadAvatarBottomSheet;
import com.quavivik.account.view.LoginLoadingDialog;
import com.quavivik.account.view.X5UploadAvatarBottomSheet;
import com.quavivik.browser.X5WebBrowserJSEvent;
import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.framework.env.HJEnvironment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.proto.AppConfig5;
import app.proto.CipherHelper;
import app.proto.Logger;
import app.proto.BiTracker;
import app.proto.JSBridge;
import app.proto.JSResponseBuilder;
import app.proto.JsonUtils2;
import org.jetbrains.annotations.NotNull;
import app.proto.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class X5LoginJSEvent extends X5WebBrowserJSEvent implements LoginJSEventInterface<DefaultLoginJSEventPolicy>, LoginJSEventPolicyInterface,
        LoginJSEventConstant {

    /**
     * Cookie string for getDomain(), read in account_getSocialInfo before the third-party flow
     * starts and written back by saveCookies on bind success; if the cookie store is empty at a
     * later call, it keeps its previous value.
     */
    private String mCookie;

    @JavascriptInterface
    public void account_getEnvironment(String param, String jsCallBack) {
        // getPolicy builds a new DefaultLoginJSEventPolicy around mContext on every call, so no
        // policy state carries over between calls.
        String result = getPolicy().do_account_getEnvironment();
        JSBridge.callJSMethod(mJSCallback, jsCallBack, result);
        Logger.i(result);
    }

    @JavascriptInterface
    public void account_trialLogin(String data, String jsCallback) {
        // The request carries only the app source from AccountRunTime; nothing from the page's
        // data goes into it.
        CreateAnonymousUserRequest request = new CreateAnonymousUserRequest.Builder(AccountRunTime.instance().getAppSource()).build();
        AccountSDKAPI.getInstance().createAnonymousUser(AppConfig5.getInstance().getContext(), request, new AccountSDKAPIRestVolleyCallback<CreateAnonymousUserResponse>() {
            @Override
            public void doSuccess(CreateAnonymousUserResponse createAnonymousUserResponse) {

                // The reply needs mContext for its message string, so it is skipped when there is
                // no context, but the trial login below still runs.
                if (mContext != null) {
                    String result = JSResponseBuilder.create().code(0).message(mContext.getString(R.string.request_success)).build();
                    JSBridge.callJSMethod(mJSCallback, jsCallback, result);
                }

                // Converts the response data to a UserInfo and hands it to
                // AccountManager.loginTrial, after the page has already been told of success.
                UserInfo info = ModuleConvert.userInfo(createAnonymousUserResponse.getData());
                AccountManager.instance().loginTrial(mContext, info);
            }

            @Override
            public boolean doFailed(int retcode, CreateAnonymousUserResponse createAnonymousUserResponse) {
                if (mContext != null) {
                    // The failure reply uses code -1 and carries an empty disabled_platform field.
                    String result = JSResponseBuilder.create().code(-1).message(mContext.getString(R.string.request_fail)).put("disabled_platform", "").build();
                    JSBridge.callJSMethod(mJSCallback, jsCallback, result);
                }

                // Returns the base callback's result so its default failure handling still decides
                // the outcome.
                return super.doFailed(retcode, createAnonymousUserResponse);
            }
        });
    }

    @JavascriptInterface
    public void account_chooseUploadAvatar(String data, final String jsCallback) {
        // Without a context no sheet can be shown, so the call returns without any reply to the
        // page.
        if (mContext == null) {
            return;
        }

        JSONObject jsonObject;
        try {
            // data must be a JSON object; malformed input ends the call silently, with no callback
            // to the page.
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            return;
        }

        // optString gives an empty string when club_auth is absent, and that empty value is still
        // sent for conversion.
        String clubAuth = jsonObject.optString("club_auth");

        AccessTokenConvertRequest request = new AccessTokenConvertRequest.Builder(clubAuth).build();
        // Exchanges the club_auth value for a user id and access token, which the overload below
        // needs to show and authorize the avatar upload sheet.
        AccountSDKAPI.getInstance().accessTokenConvert(mContext, request, new AccountSDKAPIRestVolleyCallback<AccessTokenConvertResponse>() {
            @Override
            public void doSuccess(AccessTokenConvertResponse accessTokenConvertResponse) {
                account_chooseUploadAvatar(mContext, accessTokenConvertResponse.getData().getUserId(),
                        accessTokenConvertResponse.getData().getAccessToken(), jsCallback);
            }

            @Override
            public boolean doFailed(int retcode, AccessTokenConvertResponse accessTokenConvertResponse) {
                // A failed conversion reports the remote error string to the page with code -1.
                chooseImageJSCallback(false, mContext.getString(R.string.account_str_remote_error), jsCallback);
                return false;
            }
        });
    }

    /**
     * Shows a bottom sheet for picking and uploading an avatar for the given user and token. Every
     * way the sheet ends (upload done, cancel, error, image chosen) dismisses it, and all of them
     * except cancel report back through chooseImageJSCallback.
     */
    public void account_chooseUploadAvatar(Context context, String currentUserId, String token, final String jsCallback) {
        if (context == null) {
            return;
        }

        // The sheet is final so the anonymous listeners below can dismiss the same sheet they are
        // attached to.
        final X5UploadAvatarBottomSheet dialog = new X5UploadAvatarBottomSheet(context);
        // The setters return the sheet, so the chain sets user, token and both listeners before
        // addContentView and refreshContent build the views and show displays them.
        dialog.setUserId(currentUserId)
                .setToken(token)
                .setUploadAvatarBindCallback(new UploadAvatarBindCallback(context, currentUserId, token) {
                    @Override
                    public void onUploadSuccess(String imPath) {
                        // The superclass handler runs first, then the sheet closes and the
                        // uploaded path goes to the page as avatar_url.
                        super.onUploadSuccess(imPath);
                        dialog.dismiss();
                        chooseImageJSCallback(true, imPath, jsCallback);
                    }

                    @Override
                    public void onSocialBindCancel() {
                        super.onSocialBindCancel();
                        // A cancel closes the sheet without any reply to the page.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        dialog.dismiss();
                        chooseImageJSCallback(false, error, jsCallback);
                    }
                })
                .setImageUploadListener(new BaseUploadAvatarBottomSheet.ImageUploadListener() {
                    @Override
                    public void onChooseImage(boolean success, String path) {
                        dialog.dismiss();
                        chooseImageJSCallback(success, path, jsCallback);
                    }
                })
                .addContentView()
                .refreshContent()
                .show();
    }

    /**
     * Maps an outcome to the page reply. On success, data is the avatar path and goes under
     * avatar_url with code 0; on failure, data is the error text and becomes the message with code
     * -1.
     */
    private void chooseImageJSCallback(boolean success, String data, String jsCallback) {
        String result;

        if (success) {
            result = JSResponseBuilder.create().code(0).message("success")
                    .put("avatar_url", data).build();
        } else {
            result = JSResponseBuilder.create().code(-1).message(data).build();
        }

        JSBridge.callJSMethod(mJSCallback, jsCallback, result);
    }


    @JavascriptInterface
    public void account_inChina(String data, String jsCallback) {
        // outChina decides both fields: inside China the country code is always CN, and outside it
        // comes from UserCountryUtils.getCountryCode. For example, outChina false gives
        // is_in_china true and country_code CN.
        boolean outChina = UserCountryUtils.outChina(mContext);

        String result = JSResponseBuilder.create().code(0)
                .message("")
                .put("is_in_china", !outChina)
                .put("country_code", (outChina) ? UserCountryUtils.getCountryCode(mContext) : "CN")
                .build();
        JSBridge.callJSMethod(mJSCallback, jsCallback, result);
    }

    /**
     * Time in milliseconds of the last accepted account_getSocialInfo call, used to drop repeat
     * calls that come within 500 ms.
     */
    private long mLastRunTime = 0;

    @JavascriptInterface
    public void account_getSocialInfo(final String platform, final String jsCallback) {
        if (mContext == null) {
            return;
        }

        long nowTime = System.currentTimeMillis();
        // Debounce: a call within 500 ms of the last accepted one returns with no reply. With the
        // last run at 10000 and now at 10300, 300 < 500, so the call is ignored; at 10600 it
        // proceeds. The stored time changes only for accepted calls.
        if (nowTime - mLastRunTime < 500) {
            return;
        }

        mLastRunTime = System.currentTimeMillis();
        // The shared loading dialog stays up until a bind callback or one of the branches below
        // dismisses it.
        LoginLoadingDialog.Instance().show(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        // Captures the login domain's cookies before the third-party flow runs, so saveCookies can
        // write them back once binding succeeds.
        if (cookieManager.hasCookies()) {
            mCookie = cookieManager.getCookie(getDomain());
        }

        // The bind service is a shared instance; it is given the current context here, and each
        // callback below clears it after delivering its result.
        final X5SocialBindService socialBindService = X5SocialBindService.getInstance();
        socialBindService.registerContext(mContext);

        Logger.i(platform);
        // The platform argument is a JSON object, not a bare name; SocialInfo.getPlatform gives
        // the name matched below.
        SocialInfo socialInfo = new Gson().fromJson(platform, SocialInfo.class);
        String platformStr = socialInfo.getPlatform();

        // One callback serves every platform. Success restores mCookie and sends the login info;
        // cancel and fail reply with code -1. If mContext has become null, the cancel and fail
        // paths do nothing at all, including dismissing the dialog or clearing the service.
        final SocialBindCallback callback = new SocialBindCallback() {
            @Override
            public void onSocialBindSuccess(SocialLoginInfo socialLoginInfo) {
                LoginLoadingDialog.Instance().dismiss();
                // Restores the cookies captured before binding for the login domain, before the
                // login data is sent to the page.
                saveCookies(mCookie);
                callJSOfLoginInfo(socialLoginInfo, jsCallback);
                socialBindService.clear();

            }

            @Override
            public void onSocialBindCancel() {
                if (mContext != null) {
                    LoginLoadingDialog.Instance().dismiss();
                    String result = JSResponseBuilder.create().code(-1).message(mContext.getString(R.string.operation_already_cancel)).build();
                    JSBridge.callJSMethod(mJSCallback, jsCallback, result);
                    socialBindService.clear();
                }
            }

            @Override
            public void onSocialBindFail(String message) {
                if (mContext != null) {
                    LoginLoadingDialog.Instance().dismiss();
                    String result = JSResponseBuilder.create().code(-1).message(mContext.getString(R.string.operation_fail)).build();
                    JSBridge.callJSMethod(mJSCallback, jsCallback, result);
                    socialBindService.clear();
                }
            }
        };

        // Platform names are matched exactly. For qq the loading dialog is dismissed right after
        // the bind starts; for wechat, weibo and huawei it stays up until the callback.
        if (TextUtils.equals(platformStr, "qq")) {
            socialBindService.bindQQ(callback);
            LoginLoadingDialog.Instance().dismiss();
        } else if (TextUtils.equals(platformStr, "wechat")) {
            socialBindService.bindWeChat(callback);
        } else if (TextUtils.equals(platformStr, "weibo")) {
            socialBindService.bindWeibo(callback);
        } else if (TextUtils.equals(platformStr, "huawei")) {
            socialBindService.bindHuaWei(callback);
        } else {
            // An unknown platform shows a toast naming it and then goes through the fail callback,
            // so the page still gets a code -1 reply and the dialog is dismissed.
            if (mContext != null)
                ToastUtils.show(mContext, mContext.getResources().getString(R.string.no_platform, platformStr));
            callback.onSocialBindFail(platformStr);
        }
    }

    /**
     * 呼起第三方授权页面
     *
     * @param openInfo    js传过来的数据
     * @param jsCallback  回调的模块名
     */
    @JavascriptInterface
    public void account_openHJOAuth(String openInfo, final String jsCallback){

        // openInfo is parsed into a platform and URL for HJOAuthManager; the reply is sent only
        // when the manager delivers an auth code map.
        HJOAuthOpenInfo info = new Gson().fromJson(openInfo, HJOAuthOpenInfo.class);
        HJOAuthManager.INSTANCE.openHJOAuth(mContext, info.getPlatform(), info.getUrl(), new IHJAuthCallback() {
            @Override
            public void onGetHJAuthCode(@NotNull Map<String, String> map) {
                JSResponseBuilder responseBuilder = JSResponseBuilder.create()
                        .code(0);

                // Every entry of the returned map becomes a top-level field of the code 0 reply,
                // with no fixed message.
                for (Map.Entry<String,String> entry : map.entrySet()){
                    //加入code等字段
                    responseBuilder = responseBuilder.put(entry.getKey(), entry.getValue());
                }
                JSBridge.callJSMethod(mJSCallback, jsCallback, responseBuilder.build());
            }
        });
    }

    /**
     * 确权信息总出口，包括授权是输入username和password等内容的回传
     *
     * @param jsonData js从通用跳转页关闭时传过来的内容
     */
    @JavascriptInterface
    public void oauth_sendCode(String jsonData, final String jsCallback){
        // Copies every key of the page's JSON object into a string map; getString converts
        // non-string values to their string form.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonData);

            Map<String, String> map = new HashMap<>();

            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()){
                String key = (String) iterator.next();
                map.put(key, jsonObject.getString(key));
            }

            // Hands the collected fields to the same HJOAuthManager instance that
            // account_openHJOAuth uses; the page is told success only after this call returns.
            HJOAuthManager.INSTANCE.notifyHJOAuthCode(map);
            String result = JSResponseBuilder.create().code(0).message("success").build();
            JSBridge.callJSMethod(mJSCallback, jsCallback, result);
        } catch (JSONException e) {
            // Malformed JSON is only printed, and the page receives no reply in that case.
            e.printStackTrace();
        }

    }

    /**
     * Builds the code 0 reply for a successful social bind. Platform name and app id are looked up
     * from info.platformValue through ThirdPartInfo, the source comes from AccountRunTime, and
     * tokens and profile fields are copied from the bind result.
     */
    private void callJSOfLoginInfo(SocialLoginInfo info, String jsCallback) {
        String result = JSResponseBuilder.create().code(0)
                .message("success")
                .put("platform", ThirdPartInfo.getPlatformName(info.platformValue))
                .put("open_id", info.openID)
                .put("access_token", info.accessToken)
                .put("refresh_token", info.refreshToken)
                .put("expire_in", info.expiresIn)
                .put("app_id", ThirdPartInfo.getAppID(AppConfig5.getInstance().getContext(), info.platformValue))
                .put("source", AccountRunTime.instance().getAppSource())
                .put("avatar", info.avatar)
                .put("nick", info.nick)
                .build();

        JSBridge.callJSMethod(mJSCallback, jsCallback, result);
    }

    @JavascriptInterface
    public void account_loginSuccess(final String loginInfo, final String jsCallback) {
        // A one-element array lets the anonymous callback record the request URL in onRequestStart
        // and read it back in the success and fail handlers.
        final String[] mUrl = new String[1];
        final LoginSuccessResult loginSuccessResult = new Gson().fromJson(loginInfo, LoginSuccessResult.class);
        // Fetches the user info with the cookie the page sends after its own login; the reply to
        // the page is sent from the result handlers below.
        AccountAPI.requestUserInfoByAuthCookieVolley(loginSuccessResult.getCookie(), new APICallbackWithRequest<UserInfoResult>() {
            @Override
            public void onRequestStart() {
                super.onRequestStart();
                mUrl[0] = getRequest().getUrl();
                // URLs containing pass-cdn get no BI record here; any other URL gets a
                // cookieFromFrontend record noting the platform and whether the cookie was empty.
                if (!mUrl[0].contains("pass-cdn")) {
                    AccountBIErrorCodeModel model = new AccountBIErrorCodeModel();
                    model.setNodeName("cookieFromFrontend");
                    model.setNetworkTransferData("platform:" + loginSuccessResult.getPlatform()
                            + ";cookie_empty:" + TextUtils.isEmpty(loginSuccessResult.getCookie()));
                    model.setURL(getRequest().getUrl());
                    AccountBIErrorCodeHelper.getInstance().commit(model, getRequest().getRequestInfo());
                }
            }

            @Override
            public void onRequestSuccess(UserInfoResult userInfoResult, int httpCode) {
                super.onRequestSuccess(userInfoResult, httpCode);
                // A delivered result whose code is not a success code is passed to onRequestFail,
                // so the page and BI see it as a failure.
                if (userInfoResult.isSuccessCode(userInfoResult.getCode())) {
                    // Only account logins (empty platform) by non-guest users are remembered as
                    // the previous user, and the password is stored only when the page sent one.
                    if (TextUtils.isEmpty(loginSuccessResult.getPlatform()) && !userInfoResult.getUserInfo().isGuest()) {
                        AccountManager.instance().putPreviousUserID(userInfoResult.getUserInfo().getUserId() + "");
                        AccountManager.instance().putPreviousUsername(userInfoResult.getUserInfo().getUserName());
                        if (!TextUtils.isEmpty(loginSuccessResult.getPassword())) {
                            AccountManager.instance().putPreviousPassword(loginSuccessResult.getPassword());
                        }
                    }

                    // Login completion runs on the main thread through onNormalLoginSuccess; this
                    // userInfoFromServer BI record is committed without the pass-cdn check used in
                    // the other handlers.
                    onNormalLoginSuccess(userInfoResult, loginSuccessResult.getPlatform(), jsCallback, loginSuccessResult);
                    AccountBIErrorCodeModel model = new AccountBIErrorCodeModel();
                    model.setNodeName("userInfoFromServer");
                    model.setNetworkTransferData(JsonUtils2.toJson(userInfoResult));
                    model.setURL(mUrl[0]);
                    AccountBIErrorCodeHelper.getInstance().commit(model, getRequest().getRequestInfo());
                } else {
                    onRequestFail(userInfoResult, httpCode);
                }
            }

            @Override
            public boolean onRequestFail(UserInfoResult userInfoResult, int httpCode) {
                // Reports the failure three ways: uploadBI tracking, a reply to the page through
                // callLoginFail, and, for non-pass-cdn URLs, a userInfoFromServer BI record
                // carrying HTTP and server codes.
                super.onRequestFail(userInfoResult, httpCode);
                Logger.e("requestUserInfoByAuthCookie fail:" + httpCode);
                String httpMsg = userInfoResult.getMessage();
                uploadBI(httpCode, userInfoResult, getRequest().getExtraParams(), System.currentTimeMillis(), httpMsg);

                callLoginFail(userInfoResult.getMessage(), jsCallback);
                if (!mUrl[0].contains("pass-cdn")) {
                    AccountBIErrorCodeModel model = new AccountBIErrorCodeModel();
                    model.setNodeName("userInfoFromServer");
                    model.setNetworkTransferData(JsonUtils2.toJson(userInfoResult));
                    model.setURL(mUrl[0]);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("httpCode", httpCode);
                    map.put("errorMessage", httpMsg);
                    map.put("serverCode", userInfoResult.getCode());
                    map.put("serverMessage", userInfoResult.getMessage());
                    model.setErrorInfoMap(map);
                    AccountBIErrorCodeHelper.getInstance().commit(model, getRequest().getRequestInfo());
                }

                return true;
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
            }

            // Gathers the HTTP and server codes and messages, whether a cookie was sent, the time,
            // and any extra request parameters (which overwrite keys of the same name) into one
            // map. It tracks the map as an event and also sends it flattened as key:value; pairs
            // in an error report under code 110. For example, http_code 500 and request_code 2
            // give http_code:500;request_code:2; in HashMap order, not insertion order. Any
            // exception inside is printed and swallowed.
            private void uploadBI(int httpCode, UserInfoResult userInfoResult, Map<String, String> extraParams,
                                  long time, String httpMessage) {
                try {
                    HashMap<String, String> warnParams = new HashMap<>();
                    warnParams.put("http_code", String.valueOf(httpCode));
                    warnParams.put("http_message", httpMessage);
                    warnParams.put("request_code", userInfoResult != null ? userInfoResult.getCode() + "" : "-1");
                    warnParams.put("request_message", userInfoResult != null ? userInfoResult.getMessage() : "");
                    // Only whether the cookie is present is recorded, never its value.
                    warnParams.put("cookie", TextUtils.isEmpty(loginSuccessResult.getCookie()) ? "empty" : "present");
                    warnParams.put("network_time", time + "");
                    if (extraParams != null) {
                        warnParams.putAll(extraParams);
                    }
                    StringBuilder errocCodeBuilder = new StringBuilder();
                    Set<String> keys = warnParams.keySet();
                    for (String key : keys) {
                        errocCodeBuilder.append(key).append(":").append(warnParams.get(key)).append(";");
                    }
                    BiTracker.getInstance().trackContextWithParams(mContext, "hj_account_api_convert_user_info", warnParams);
                    BiTracker.getInstance().trackErrorReport(mContext.getClass().getName(), "com.quavivik.account.h5", String.valueOf(110), errocCodeBuilder.toString());
                    // the parameters are not written to the log
                    Logger.i("错误码上报:" + mContext.getClass().getName() + 110 + "com.quavivik.account.h5");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void navigator_openNewBrowser(String data, String callBackName) {
        // Delegates to the inherited runJSEvent with a new data object and processor for opening a
        // new browser page.
        runJSEvent(data, callBackName, new OpenNewBrowserData(), new OpenNewBrowserDataProcessor());
    }

    /**
     * Posts to the main looper so the listener and AccountManager run on the UI thread, whatever
     * thread the network callback used. With an OnLoginCompleteListener registered, the app sees
     * the user first and, through HandleLoginResultCallback, decides whether callLoginSuccess runs
     * or the page gets an error; without one, callLoginSuccess runs directly.
     */
    @Deprecated
    private void onNormalLoginSuccess(final UserInfoResult userInfoResult, final String platform, final String jsCallback, final LoginSuccessResult loginSuccessResult) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                final UserInfo userInfo = userInfoResult.getUserInfo();
                Logger.i(userInfo.toString());
                if (HJAccountSDK.getInstance().getOnLoginCompleteListener() != null) {
                    RalnoTorLoginType loginType;
                    // An empty platform means an account login, and any platform name means a
                    // third-party login.
                    if (TextUtils.isEmpty(platform)) {
                        loginType = RalnoTorLoginType.ACCOUNT;
                    } else {
                        loginType = RalnoTorLoginType.THIRD_PARTY;
                    }
                    HJAccountSDK.getInstance().getOnLoginCompleteListener().onSuccess(userInfo, loginType.value(), new HJAccountSDK.HandleLoginResultCallback() {
                        @Override
                        public void onSuccess(UserInfo tempUserInfo) {
                            // The listener may pass back a different UserInfo, and that is the one
                            // reported and logged in.
                            callLoginSuccess(tempUserInfo, jsCallback, loginSuccessResult);
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            if (mContext != null) {
                                String result = JSResponseBuilder.create().code(-1)
                                        .message(TextUtils.isEmpty(errorMsg) ? mContext.getString(R.string.get_user_info_fail) : errorMsg).build();
                                JSBridge.callJSMethod(mJSCallback, jsCallback, result);
                            }
                        }

                        // This failure form forwards the listener's own error code to the page
                        // instead of -1; an empty message falls back to the get_user_info_fail
                        // text.
                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            if (mContext != null) {
                                String result = JSResponseBuilder.create().code(errorCode)
                                        .message(TextUtils.isEmpty(errorMsg) ? mContext.getString(R.string.get_user_info_fail) : errorMsg).build();
                                JSBridge.callJSMethod(mJSCallback, jsCallback, result);
                            }
                        }
                    });
                } else {
                    callLoginSuccess(userInfo, jsCallback, loginSuccessResult);
                }
            }
        });
    }

    /**
     * Reports a failed login. A registered OnLoginCompleteListener produces the error reply
     * through its callback; otherwise the page gets code -1 with errorMsg, or the
     * get_user_info_fail text when errorMsg is empty.
     */
    private void callLoginFail(final String errorMsg, final String jsCallback) {
        if (mContext == null) {
            return;
        }

        if (HJAccountSDK.getInstance().getOnLoginCompleteListener() != null) {
            HJAccountSDK.getInstance().getOnLoginCompleteListener().onFailure(new HJAccountSDK.HandleLoginResultCallback() {
                @Override
                public void onSuccess(UserInfo userInfo) {

                }

                @Override
                public void onFailure(String errorMsg) {
                    if (mContext != null) {
                        String result = JSResponseBuilder.create().code(-1)
                                .message(TextUtils.isEmpty(errorMsg) ? mContext.getString(R.string.get_user_info_fail) : errorMsg).build();
                        JSBridge.callJSMethod(mJSCallback, jsCallback, result);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (mContext != null) {
                        String result = JSResponseBuilder.create().code(errorCode)
                                .message(TextUtils.isEmpty(errorMsg) ? mContext.getString(R.string.get_user_info_fail) : errorMsg).build();
                        JSBridge.callJSMethod(mJSCallback, jsCallback, result);
                    }
                }
            });
        } else if (mContext != null) {
            String result = JSResponseBuilder.create().code(-1)
                    .message(TextUtils.isEmpty(errorMsg) ? mContext.getString(R.string.get_user_info_fail) : errorMsg).build();
            JSBridge.callJSMethod(mJSCallback, jsCallback, result);
        }
    }

    /**
     * Replies to the page first, then logs in through AccountManager: loginQuavivik for an empty
     * platform, or loginThirdParty with the platform's ThirdPartInfo value otherwise.
     */
    private void callLoginSuccess(UserInfo userInfo, String jsCallback, LoginSuccessResult loginSuccessResult) {
        if (mContext == null) {
            return;
        }

        String result = JSResponseBuilder.create().code(0)
                .message(AppConfig5.getInstance().getContext().getString(R.string.login_success))
                .put("username", userInfo.getUserName()).build();
        JSBridge.callJSMethod(mJSCallback, jsCallback, result);

        String platform = loginSuccessResult.getPlatform();
        if (TextUtils.isEmpty(platform)) {
            AccountManager.instance().loginQuavivik(mContext, userInfo);
        } else {
            AccountManager.instance().loginThirdParty(mContext, userInfo, ThirdPartInfo.getValue(platform));
        }
    }

    @JavascriptInterface
    public void account_info(String data, String jsCallback) {
        // An empty token and a user id of 0 are each sent as an empty string, so a logged-out
        // state reads as blanks; for example, userID 0 sends user_id as an empty string.
        String token = AccountManager.instance().getUserInfo().getAccessToken();
        long userID = AccountManager.instance().getUserId();
        String result = JSResponseBuilder.create().code(0).message("success")
                .put("access_token", TextUtils.isEmpty(token) ? "" : token)
                .put("user_id", userID != 0 ? userID : "")
                .put("is_trial", AccountManager.instance().getUserInfo().isGuest())
                .build();
        JSBridge.callJSMethod(mJSCallback, jsCallback, result);
    }

    /**
     * All three clearHistory overloads end in the two-argument form, which clears the stored
     * previous user info and sends no reply.
     */
    @JavascriptInterface
    public void account_clearHistory() {
        account_clearHistory(null);
    }

    @JavascriptInterface
    public void account_clearHistory(String data) {
        account_clearHistory(null, data);
    }

    @JavascriptInterface
    public void account_clearHistory(String data, String jsCallBackName) {
        AccountManager.instance().clearPreviousUserInfoHistory();
    }

    @Override
    @JavascriptInterface
    public void navigator_closeWindow(String param, String jsCallBack) {
        // An OnLoginActivityFinishListener can delay the close; when it calls closeLoginWindow,
        // the listener is unregistered before the window closes, so the next close goes straight
        // to directlyCloseWindow.
        if (HJAccountSDK.getInstance().getOnLoginActivityFinishListener() != null) {
            HJAccountSDK.getInstance().getOnLoginActivityFinishListener().beforeCloseWindow(new HJAccountSDK.CloseWindowCallback() {
                @Override
                public void closeLoginWindow() {
                    HJAccountSDK.getInstance().setOnLoginActivityFinishListener(null);
                    directlyCloseWindow();
                }
            });
        } else {
            directlyCloseWindow();
        }
    }

    @JavascriptInterface
    public void encryptedGet(String params, String jsCallback) {
        String result;
        String resultValue = "";
        boolean error = false;

        try {
            Gson gson = new GsonBuilder().create();
            JsonObject jo = gson.fromJson(params, JsonObject.class);
            // A missing key throws, which goes to the catch and the code -1 failed reply.
            String tempKey = jo.get("key").getAsString();
            // Values are stored under ENCRYPTED_ plus the page's key; a missing or empty stored
            // value is returned as an empty string without decrypting.
            String tempValue = PreferenceHelper.getInstance(AppConfig5.getInstance().getContext()).getString("ENCRYPTED_" + tempKey, "");

            if (!TextUtils.isEmpty(tempValue)) {
                tempValue = CipherHelper.Crypto.decrypt(tempValue);
            } else {
                tempValue = resultValue;
            }

            // The value is returned under the page's own key name, next to encrypt set to true.
            result = JSResponseBuilder.create().code(0).message("success").put("encrypt", "true")
                    .put(tempKey, tempValue).build();
            callJSMethod(mJSCallback, jsCallback, result);

        } catch (Exception e) {
            e.printStackTrace();
            error = true;
        }

        // Any exception, from parsing, decryption or the reply, ends in a code -1 failed reply
        // sent after the try block.
        if (error) {
            result = JSResponseBuilder.create().code(-1).message("failed").build();
            callJSMethod(mJSCallback, jsCallback, result);
        }

    }

    @JavascriptInterface
    public void encryptedSave(String params, String jsCallback) {
        String result;
        boolean error = false;

        try {
            Gson gson = new GsonBuilder().create();
            JsonObject jo = gson.fromJson(params, JsonObject.class);
            // A missing key or value throws and leads to the throw exception reply; present but
            // empty ones get the key is null message instead.
            String tempKey = jo.get("key").getAsString();
            String tempValue = jo.get("value").getAsString();

            if (TextUtils.isEmpty(tempKey) || TextUtils.isEmpty(tempValue)) {
                result = JSResponseBuilder.create().code(-1).message("failed, key is null or value is null.").build();
                callJSMethod(mJSCallback, jsCallback, result);

            } else {
                // Encrypts before storing, so the preference holds the encrypted value under the
                // same ENCRYPTED_ prefix that encryptedGet reads.
                String encryptedValue = CipherHelper.Crypto.encrypt(tempValue);
                PreferenceHelper.getInstance(AppConfig5.getInstance().getContext()).putString("ENCRYPTED_" + tempKey, encryptedValue);
                result = JSResponseBuilder.create().code(0).message("success").build();
                callJSMethod(mJSCallback, jsCallback, result);
            }

        } catch (Exception e) {
            e.printStackTrace();
            error = true;
        }

        if (error) {
            result = JSResponseBuilder.create().code(-1).message("failed, throw exception").build();
            callJSMethod(mJSCallback, jsCallback, result);
        }
    }

    @JavascriptInterface
    public void account_getBIRegisterSource(String params, String jsCallback) {
        // This handler has no try block: malformed JSON or a missing url field throws out of the
        // bridge method, and no reply is sent.
        Gson gson = new GsonBuilder().create();
        JsonObject jo = gson.fromJson(params, JsonObject.class);
        String pageUrl = jo.get("url").getAsString();

        // The whole params string is kept as the extra JSON, and an empty page URL is stored as an
        // empty string.
        AccountBISpecial accountBISpecial = new AccountBISpecial.Builder()
                .setPageUrl(TextUtils.isEmpty(pageUrl) ? "" : pageUrl)
                .setExtJson(params)
                .build();

        String result = JSResponseBuilder.create().code(0).message("success").data(accountBISpecial).build();
        Logger.d("account_getBIRegisterSource : " + result);
        JSBridge.callJSMethod(mJSCallback, jsCallback, result);
    }


    /**
     * Finishes the hosting Activity; a null or non-Activity context is only logged.
     */
    public void directlyCloseWindow() {
        if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).finish();
        } else {
            Logger.e("Context be null or not activity instance.");
        }
    }


    // 根据环境返回参数
    private static String getDomain() {
        // The cookie domain follows the SDK environment: alpha and beta each have their own host,
        // and every other environment uses the production host.
        HJEnvironment environment = AccountRunTime.instance().getEnvironment();
        switch (environment) {
            case ENV_ALPHA:
                return "qa-login.example";
            case ENV_BETA:
                return "beta-login.example";
            default:
                return "login.example";
        }
    }

    /**
     * 保存cookie
     */
    private void saveCookies(String cookie) {
        // Splits the saved cookie string on semicolons and sets each non-blank, trimmed pair for
        // the login domain, then syncs. For example, "a=1; b=2" sets "a=1" and "b=2"; an empty
        // string changes nothing.
        if (!TextUtils.isEmpty(cookie)) {
            // createInstance must run before CookieSyncManager.getInstance, which the sync call
            // below depends on.
            CookieSyncManager.createInstance(AppConfig5.getInstance().getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (String item : cookie.split(";")) {
                if (!TextUtils.isEmpty(item.trim())) {
                    cookieManager.setCookie(getDomain(), item.trim());
                }
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    public DefaultLoginJSEventPolicy getPolicy() {
        return new DefaultLoginJSEventPolicy(mContext);
    }
}
