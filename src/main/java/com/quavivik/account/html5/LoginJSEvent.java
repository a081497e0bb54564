/*
 * Bridges a login web page in an Android WebView to native account features. Each
 * @JavascriptInterface method takes a params string, usually JSON, and a callback name from the
 * page, does its work locally or through the account APIs, and answers by building a JSON reply
 * with JSResponseBuilder and passing it to JSBridge.callJSMethod together with mJSCallback.
 * Replies use code 0 for success and -1, or a code chosen by the SDK login listener, for failure.
 * A cookie login runs account_loginSuccess, then a user-info request, then onNormalLoginSuccess on
 * the main thread, then the optional SDK listener, and finally callLoginSuccess. mLastRunTime and
 * mCookie are shared by the social-binding flow, which throttles requests and keeps login-domain
 * cookies across the third-party step.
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
import com.quavivik.account.view.UploadAvatarBottomSheet;
import com.quavivik.browser.WebBrowserJSEvent;
import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.framework.env.HJEnvironment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.proto.AppConfig5;
import app.proto.BiTracker;
import app.proto.CipherHelper;
import app.proto.JSBridge;
import app.proto.JSResponseBuilder;
import app.proto.JsonUtils2;
import app.proto.Logger;
import app.proto.ToastUtils;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from the default policy returned by getPolicy, the page-facing behaviour lives in the
 * annotated methods below; the private helpers only format replies or finish login steps for them.
 */
public class LoginJSEvent extends WebBrowserJSEvent implements LoginJSEventInterface<DefaultLoginJSEventPolicy>, LoginJSEventPolicyInterface, LoginJSEventConstant {

    /**
     * Time in milliseconds of the last accepted account_getSocialInfo call. It starts at 0, so the
     * first call always passes. Example: a call accepted at 10,000 followed by one at 10,300
     * differs by 300, which is below 500, so the second is dropped; a call at 10,600 is accepted.
     */
    private long mLastRunTime = 0;

    /**
     * Cookies for the login domain, read when a social binding starts and written back by
     * saveCookies once binding succeeds. If the CookieManager has no cookies, the value from an
     * earlier call is kept.
     */
    private String mCookie;

    /**
     * 获取环境
     */
    @JavascriptInterface
    public void account_getEnvironment(String params, String callback) {
        // The environment reply comes entirely from the policy, and getPolicy builds a fresh
        // DefaultLoginJSEventPolicy from the current mContext on every call.
        String responseString = getPolicy().do_account_getEnvironment();
        // Passes the ready JSON string to the page function named by callback, which is the reply
        // pattern used by every bridge method here.
        JSBridge.callJSMethod(mJSCallback, callback, responseString);
        Logger.i(responseString);
    }

    /**
     * 游客登录接口
     */
    @JavascriptInterface
    public void account_trialLogin(String params, String callback) {
        // 创建游客账户
        AccountSDKAPI.getInstance().createAnonymousUser(AppConfig5.getInstance().getContext(),
                // 创建游客账户接口请求对象
                new CreateAnonymousUserRequest.Builder(AccountRunTime.instance().getAppSource()).build(),
                // 游客接口请求结果
                new AccountSDKAPIRestVolleyCallback<CreateAnonymousUserResponse>() {
                    @Override
                    public void doSuccess(CreateAnonymousUserResponse response) {
                        // The page is answered only while a context exists, but the trial login
                        // below still runs when mContext is null.
                        if (mContext != null) {
                            String responseString = JSResponseBuilder.create().code(0).message(mContext.getString(R.string.request_success))
                                    .build();
                            // The page gets its success reply before AccountManager.loginTrial
                            // stores the trial user built from the response data.
                            JSBridge.callJSMethod(mJSCallback, callback, responseString);

                        }
                        // 游客登录
                        AccountManager.instance().loginTrial(mContext,
                                // 游客用户信息对象
                                ModuleConvert.userInfo(response.getData()));
                    }

                    @Override
                    public boolean doFailed(int statusCode, CreateAnonymousUserResponse response) {
                        if (mContext != null) {
                            // The failure reply always carries an empty disabled_platform field
                            // next to the -1 code.
                            String responseString = JSResponseBuilder.create().code(-1).message(mContext.getString(R.string.request_fail))
                                    .put("disabled_platform", "")
                                    .build();
                            JSBridge.callJSMethod(mJSCallback, callback, responseString);

                        }
                        // After replying, the outcome is left to the base callback's own failure
                        // handling.
                        return super.doFailed(statusCode, response);
                    }
                });
    }

    @JavascriptInterface
    public void account_chooseUploadAvatar(final String params, final String callback) {
        // Without a context the method returns with no reply to the page.
        if (mContext == null) {
            return;
        }

        String clubAuth = "";
        // optString yields an empty string when club_auth is absent, so the token exchange still
        // runs. Only params that are not valid JSON end the call, and they send no reply.
        try {
            JSONObject jsonObject = new JSONObject(params);
            clubAuth = jsonObject.optString("club_auth");
        } catch (JSONException e) {
            return;
        }
        // The page's club_auth token is exchanged for a user id and access token, which the upload
        // sheet below needs.
        AccessTokenConvertRequest request = new AccessTokenConvertRequest.Builder(clubAuth).build();
        AccountSDKAPI.getInstance().accessTokenConvert(mContext, request, new AccountSDKAPIRestVolleyCallback<AccessTokenConvertResponse>() {
            @Override
            public void doSuccess(AccessTokenConvertResponse response) {
                // Hands the converted user id and access token to the overload below, which shows
                // the upload sheet.
                account_chooseUploadAvatar(mContext, response.getData().getUserId(), response.getData().getAccessToken(), callback);
            }

            @Override
            public boolean doFailed(int statusCode, AccessTokenConvertResponse response) {
                // A failed exchange is reported as a generic remote-error text through the same
                // avatar reply format.
                chooseImageJSCallback(false, mContext.getString(R.string.account_str_remote_error), callback);
                return false;
            }
        });
    }

    /**
     * Shows an avatar upload sheet for the given user and token. Upload success, upload errors and
     * the image listener each dismiss the sheet and reply to the page; a bind cancel only
     * dismisses it and sends no reply.
     */
    public void account_chooseUploadAvatar(Context context, String userId, String token, final String callback) {
        if (context == null) {
            return;
        }
        final UploadAvatarBottomSheet dialog = new UploadAvatarBottomSheet(context);
        // Each override calls super first, so the base UploadAvatarBindCallback handling runs
        // before the sheet is dismissed and the page is told.
        dialog.setUserId(userId).setToken(token).setUploadAvatarBindCallback(new UploadAvatarBindCallback(context, userId, token) {

            @Override
            public void onUploadSuccess(String newAvatarUrl) {
                super.onUploadSuccess(newAvatarUrl);
                dialog.dismiss();
                chooseImageJSCallback(true, newAvatarUrl, callback);
            }

            @Override
            public void onSocialBindCancel() {
                // A cancel sends nothing back to the page.
                super.onSocialBindCancel();
                dialog.dismiss();
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                dialog.dismiss();
                chooseImageJSCallback(false, message, callback);
            }
        }).setImageUploadListener(new BaseUploadAvatarBottomSheet.ImageUploadListener() {

            @Override
            public void onChooseImage(boolean isUploadSuccess, String result) {
                // The image listener reports its own success flag and result string, so both
                // outcomes of a chosen image reach the page here.
                dialog.dismiss();
                chooseImageJSCallback(isUploadSuccess, result, callback);
            }
        }).addContentView().refreshContent().show();
    }

    /**
     * On success the message is sent as avatar_url with code 0 and message "success". On failure
     * it becomes the error text: (false, "timeout") yields code -1 with message "timeout".
     */
    private void chooseImageJSCallback(boolean isSuccess, String message, String callback) {
        String responseString = isSuccess ? JSResponseBuilder.create().code(0).message("success")
                .put("avatar_url", message).build()
                : JSResponseBuilder.create().code(-1).message(message).build();
        JSBridge.callJSMethod(mJSCallback, callback, responseString);
    }

    /**
     * 判断用户国家
     */
    @JavascriptInterface
    public void account_inChina(String params, String callback) {
        // The reply inverts outChina into is_in_china. The country code is looked up only outside
        // China; inside China it is always "CN".
        boolean outChina = UserCountryUtils.outChina(mContext);

        String responseString = JSResponseBuilder.create().code(0).message("")
                .put("is_in_china", !outChina)
                .put("country_code", outChina ? UserCountryUtils.getCountryCode(mContext) : "CN").build();
        JSBridge.callJSMethod(mJSCallback, callback, responseString);
    }

    /**
     * @param params   第三方授权参数
     * @param callback 回调
     */
    @JavascriptInterface
    public void account_getSocialInfo(String params, final String callback) {
        // With no context the request is dropped before the throttle time is updated.
        if (mContext == null) {
            return;
        }
        // Repeated taps within 500 ms are ignored with no reply to the page.
        if ((System.currentTimeMillis() - mLastRunTime) < 500) {
            return;
        }
        mLastRunTime = System.currentTimeMillis();
        // The loading dialog is shown before binding starts; the success path and, while a context
        // exists, the cancel and fail paths dismiss it again.
        LoginLoadingDialog.Instance().show(mContext);

        // The current login-domain cookies are captured now so that saveCookies can write them
        // back after a successful bind.
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager.hasCookies()) {
            mCookie = cookieManager.getCookie(getDomain());
        }

        final SocialBindService socialBindService = SocialBindService.getInstance();
        // The binding service is a singleton bound to this context. Each callback path that runs
        // calls clear() on it when it finishes.
        socialBindService.registerContext(mContext);

        Logger.i(params);
        // params must be JSON with a platform field. A missing platform gives null, which matches
        // no branch and takes the unknown-platform path.
        String platform = new Gson().fromJson(params, SocialInfo.class).getPlatform();
        SocialBindCallback socialBindCallback = new SocialBindCallback() {
            @Override
            public void onSocialBindSuccess(SocialLoginInfo socialLoginInfo) {
                LoginLoadingDialog.Instance().dismiss();
                // Cookies are restored before the page receives the third-party tokens, so the
                // page's next request sees the same login-domain cookies.
                saveCookies(mCookie);
                callJSOfLoginInfo(socialLoginInfo, callback);
                socialBindService.clear();
            }

            @Override
            public void onSocialBindCancel() {
                // Cancel and fail do nothing at all once mContext is null, so in that case neither
                // the dialog nor the service is touched.
                if (mContext != null) {
                    LoginLoadingDialog.Instance().dismiss();
                    String responseString = JSResponseBuilder.create().code(-1).message(mContext.getString(R.string.operation_already_cancel)).build();
                    JSBridge.callJSMethod(mJSCallback, callback, responseString);
                    socialBindService.clear();
                }
            }

            @Override
            public void onSocialBindFail(String result) {
                if (mContext != null) {
                    LoginLoadingDialog.Instance().dismiss();
                    String responseString = JSResponseBuilder.create().code(-1).message(mContext.getString(R.string.operation_fail)).build();
                    JSBridge.callJSMethod(mJSCallback, callback, responseString);
                    socialBindService.clear();
                }
            }
        };

        // For QQ the loading dialog is dismissed as soon as binding starts. The other platforms
        // keep it until their callback arrives.
        if (TextUtils.equals(platform, "qq")) {
            socialBindService.bindQQ(socialBindCallback);
            LoginLoadingDialog.Instance().dismiss();
        } else if (TextUtils.equals(platform, "wechat")) {
            socialBindService.bindWeChat(socialBindCallback);
        } else if (TextUtils.equals(platform, "weibo")) {
            socialBindService.bindWeibo(socialBindCallback);
        } else if (TextUtils.equals(platform, "huawei")) {
            socialBindService.bindHuaWei(socialBindCallback);
        } else {
            // An unknown platform shows a toast naming it, then runs the fail callback
            // synchronously, which dismisses the dialog and replies -1.
            if (mContext != null) {
                ToastUtils.show(mContext, mContext.getResources().getString(R.string.no_platform, platform));
            }
            socialBindCallback.onSocialBindFail(platform);
        }
    }

    /**
     * 打开OAuth授权页面
     */
    @JavascriptInterface
    public void account_openHJOAuth(String params, final String callback) {
        // params supplies the platform and URL for the authorization page. The callback copies
        // every entry of the returned code map into the reply as a top-level field next to code 0.
        HJOAuthOpenInfo openInfo = new Gson().fromJson(params, HJOAuthOpenInfo.class);
        HJOAuthManager.INSTANCE.openHJOAuth(mContext, openInfo.getPlatform(), openInfo.getUrl(), new IHJAuthCallback() {
            @Override
            public void onGetHJAuthCode(@NotNull Map<String, String> codeResult) {
                JSResponseBuilder responseBuilder = JSResponseBuilder.create().code(0);
                for (Map.Entry<String, String> entry : codeResult.entrySet()) {
                    responseBuilder.put(entry.getKey(), entry.getValue());
                        }
                JSBridge.callJSMethod(mJSCallback, callback, responseBuilder.build());
            }
        });
    }

    /**
     * 通知OAuth授权码
     */
    @JavascriptInterface
    public void oauth_sendCode(String params, String callback) {
        // Every key of the page's JSON object is read with getString, which turns non-string
        // values into strings, before the map goes to HJOAuthManager, the same manager
        // account_openHJOAuth registers its callback with.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(params);
            Map<String, String> resultMap = new HashMap<>();
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String next = iterator.next();
                resultMap.put(next, jsonObject.getString(next));
            }
            HJOAuthManager.INSTANCE.notifyHJOAuthCode(resultMap);
            // The page is told "success" once the codes are handed to the manager, whatever the
            // manager then does with them.
            String responseString = JSResponseBuilder.create().code(0)
                    .message("success")
                    .build();
            JSBridge.callJSMethod(mJSCallback, callback, responseString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the third-party login data to the page with code 0. The platform name and app id are
     * derived from platformValue, and source is the app source from AccountRunTime.
     */
    private void callJSOfLoginInfo(SocialLoginInfo socialLoginInfo, String callback) {
        String responseString = JSResponseBuilder.create().code(0).message("success")
                .put("platform", ThirdPartInfo.getPlatformName(socialLoginInfo.platformValue))
                .put("open_id", socialLoginInfo.openID)
                .put("access_token", socialLoginInfo.accessToken)
                .put("refresh_token", socialLoginInfo.refreshToken)
                .put("expire_in", socialLoginInfo.expiresIn)
                .put("app_id", ThirdPartInfo.getAppID(AppConfig5.getInstance().getContext(), socialLoginInfo.platformValue))
                .put("source", AccountRunTime.instance().getAppSource())
                .put("avatar", socialLoginInfo.avatar)
                .put("nick", socialLoginInfo.nick)
                .build();
        JSBridge.callJSMethod(mJSCallback, callback, responseString);
    }

    /**
     * web端使用该方法传递登录返回的cookie。
     *
     * @param loginInfoString 包含cookie等信息的json字符串。
     * @param callback        回调。
     */
    @JavascriptInterface
    public void account_loginSuccess(final String loginInfoString, final String callback) {
        // A one-element array lets the anonymous callback store the request URL in onRequestStart
        // and read it in the later success and failure callbacks.
        final String[] mUrl = new String[1];
        // The page's JSON supplies the cookie used to fetch user info, plus the optional platform
        // and password used later.
        final LoginSuccessResult loginSuccessResult = new Gson().fromJson(loginInfoString, LoginSuccessResult.class);
        AccountAPI.requestUserInfoByAuthCookieVolley(loginSuccessResult.getCookie(),
                new APICallbackWithRequest<UserInfoResult>() {
                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        mUrl[0] = getRequest().getUrl();
                        // 请求地址不含pass-cdn时上报BI
                        // 上报前端传入的登录信息
                        if (!mUrl[0].contains("pass-cdn")) {
                            AccountBIErrorCodeModel errorCodeModel = new AccountBIErrorCodeModel();
                            errorCodeModel.setNodeName("cookieFromFrontend");
                            JsonObject reportedInfo = new Gson().fromJson(loginInfoString, JsonObject.class);
                            reportedInfo.remove("cookie");
                            reportedInfo.remove("password");
                            errorCodeModel.setNetworkTransferData(reportedInfo.toString());
                            errorCodeModel.setURL(getRequest().getUrl());
                            AccountBIErrorCodeHelper.getInstance().commit(errorCodeModel, getRequest().getRequestInfo());
                        }
                    }

                    @Override
                    public void onRequestSuccess(UserInfoResult result, int httpCode) {
                        super.onRequestSuccess(result, httpCode);
                        // An HTTP success still needs a success server code; any other code is
                        // routed through onRequestFail, so the page gets the failure reply.
                        if (result.isSuccessCode(result.getCode())) {
                            // The previous user id and name are kept only for plain account
                            // logins, where platform is empty, of non-guest users; the password is
                            // kept only when the page sent one.
                            if (TextUtils.isEmpty(loginSuccessResult.getPlatform()) && !result.getUserInfo().isGuest()) {
                                AccountManager.instance().putPreviousUserID(String.valueOf(result.getUserInfo().getUserId()));
                                AccountManager.instance().putPreviousUsername(result.getUserInfo().getUserName());
                                if (!TextUtils.isEmpty(loginSuccessResult.getPassword())) {
                                    AccountManager.instance().putPreviousPassword(loginSuccessResult.getPassword());
                                }
                            }
                            // The server user info is reported to BI here without the "pass-cdn"
                            // check that the failure path and onRequestStart apply.
                            onNormalLoginSuccess(result, loginSuccessResult.getPlatform(), callback, loginSuccessResult);
                            AccountBIErrorCodeModel errorCodeModel = new AccountBIErrorCodeModel();
                            errorCodeModel.setNodeName("userInfoFromServer");
                            errorCodeModel.setNetworkTransferData(JsonUtils2.toJson(result));
                            errorCodeModel.setURL(mUrl[0]);
                            AccountBIErrorCodeHelper.getInstance().commit(errorCodeModel, getRequest().getRequestInfo());
                        } else {
                            onRequestFail(result, httpCode);
                        }
                    }

                    @Override
                    public boolean onRequestFail(UserInfoResult result, int httpCode) {
                        // Failures are logged, sent to uploadBI, then answered through
                        // callLoginFail; the method always returns true.
                        super.onRequestFail(result, httpCode);
                        Logger.e("requestUserInfoByAuthCookie fail:" + httpCode);
                        String errorMessage = result.getMessage();
                        uploadBI(httpCode, result, getRequest().getExtraParams(), System.currentTimeMillis(), errorMessage);
                        callLoginFail(result.getMessage(), callback);
                        if (!mUrl[0].contains("pass-cdn")) {
                            AccountBIErrorCodeModel errorCodeModel = new AccountBIErrorCodeModel();
                            errorCodeModel.setNodeName("userInfoFromServer");
                            errorCodeModel.setNetworkTransferData(JsonUtils2.toJson(result));
                            errorCodeModel.setURL(mUrl[0]);
                            HashMap<String, Object> errorInfo = new HashMap<>();
                            errorInfo.put("httpCode", httpCode);
                            errorInfo.put("errorMessage", errorMessage);
                            errorInfo.put("serverCode", result.getCode());
                            errorInfo.put("serverMessage", result.getMessage());
                            errorCodeModel.setErrorInfoMap(errorInfo);
                            AccountBIErrorCodeHelper.getInstance().commit(errorCodeModel, getRequest().getRequestInfo());
                        }
                        return true;
                    }

                    @Override
                    public void onRequestFinish() {
                        super.onRequestFinish();
                    }

                    // Builds one flat string map for BI. Entries from extra overwrite same-named
                    // keys, network_time is the clock time when called rather than a duration, and
                    // the cookie is recorded only as "empty" or "present".
                    private void uploadBI(int httpCode, UserInfoResult result, Map<String, String> extra, long timing, String errorMessage) {
                        try {
                            HashMap<String, String> record = new HashMap<>();
                            record.put("http_code", String.valueOf(httpCode));
                            record.put("http_message", errorMessage);
                            // String.valueOf turns either the int server code or the fallback "-1"
                            // into text.
                            record.put("request_code", String.valueOf(result != null ? result.getCode() : "-1"));
                            record.put("request_message", result != null ? result.getMessage() : "");
                            record.put("cookie", TextUtils.isEmpty(loginSuccessResult.getCookie()) ? "empty" : "present");
                            record.put("network_time", String.valueOf(timing));
                            if (extra != null) {
                                record.putAll(extra);
                            }
                            // extraInfo joins entries as "key:value;". Example: http_code 500 and
                            // cookie present give "http_code:500;cookie:present;" plus the other
                            // entries, in HashMap iteration order, which is unspecified.
                            StringBuilder extraInfo = new StringBuilder();
                            Set<String> keySet = record.keySet();
                            Iterator<String> iterator = keySet.iterator();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                extraInfo.append(key);
                                extraInfo.append(":");
                                extraInfo.append(record.get(key));
                                extraInfo.append(";");
                            }
                            BiTracker.getInstance().trackContextWithParams(mContext, "hj_account_api_convert_user_info", record);
                            // The same record also goes out as an error report with code 110 under
                            // the account h5 tag.
                            BiTracker.getInstance().trackErrorReport(mContext.getClass().getName(), "com.quavivik.account.h5",
                                    String.valueOf(110), extraInfo.toString());
                            // 记录不写入日志
                            Logger.i("错误码上报:" + mContext.getClass().getName() + 110 + "com.quavivik.account.h5");
                        } catch (Exception e) {
                            // Exceptions here are swallowed so that callLoginFail, which runs
                            // after uploadBI, still answers the page.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 打开新的浏览器
     */
    @JavascriptInterface
    public void navigator_openNewBrowser(String params, String callback) {
        // Opening a new browser is delegated to runJSEvent, with OpenNewBrowserData receiving the
        // parsed params and OpenNewBrowserDataProcessor acting on them.
        runJSEvent(params, callback, new OpenNewBrowserData(), new OpenNewBrowserDataProcessor());
    }

    /**
     * Finishes a cookie login on the main thread. When the SDK has a login-complete listener, that
     * listener decides the outcome: its onSuccess leads to callLoginSuccess, and its failures
     * reply with -1 or their own code. Without a listener, callLoginSuccess runs directly.
     */
    @Deprecated
    private void onNormalLoginSuccess(final UserInfoResult userInfoResult, final String platform,
                                      final String callback, final LoginSuccessResult loginSuccessResult) {
        // 所有与回调有关的操作都放在主线程中
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final UserInfo userInfo = userInfoResult.getUserInfo();
                Logger.i(userInfo.toString());
                if (HJAccountSDK.getInstance().getOnLoginCompleteListener() != null) {
                    // An empty platform marks an account login; any platform tag, for example
                    // "wechat", marks a third-party login.
                    int loginType = TextUtils.isEmpty(platform) ? RalnoTorLoginType.ACCOUNT.value() : RalnoTorLoginType.THIRD_PARTY.value();
                    HJAccountSDK.getInstance().getOnLoginCompleteListener().onSuccess(userInfo, loginType,
                            new HJAccountSDK.HandleLoginResultCallback() {
                                @Override
                                public void onSuccess(UserInfo userInfo) {
                                    callLoginSuccess(userInfo, callback, loginSuccessResult);
                                }

                                @Override
                                public void onFailure(String errorMsg) {
                                    if (mContext != null) {
                                        String responseString = JSResponseBuilder.create().code(-1)
                                                .message(TextUtils.isEmpty(errorMsg) ? mContext.getString(R.string.get_user_info_fail) : errorMsg).build();
                                        JSBridge.callJSMethod(mJSCallback, callback, responseString);
                                    }
                                }

                                @Override
                                public void onFailure(int errorCode, String msg) {
                                    if (mContext != null) {
                                        String responseString = JSResponseBuilder.create().code(errorCode)
                                                .message(TextUtils.isEmpty(msg) ? mContext.getString(R.string.get_user_info_fail) : msg).build();
                                        JSBridge.callJSMethod(mJSCallback, callback, responseString);
                                    }
                                }
                            });
                } else {
                    callLoginSuccess(userInfo, callback, loginSuccessResult);
                }
            }
        });
    }

    /**
     * Reports a failed login. With a login-complete listener the listener drives the reply and its
     * onSuccess does nothing; without one the page gets -1 with the message, or get_user_info_fail
     * when the message is empty.
     */
    private void callLoginFail(String message, String callback) {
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
                        String responseString = JSResponseBuilder.create().code(-1)
                                .message(TextUtils.isEmpty(errorMsg) ? mContext.getString(R.string.get_user_info_fail) : errorMsg).build();
                        JSBridge.callJSMethod(mJSCallback, callback, responseString);
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    if (mContext != null) {
                        String responseString = JSResponseBuilder.create().code(errorCode)
                                .message(TextUtils.isEmpty(message) ? mContext.getString(R.string.get_user_info_fail) : message).build();
                        JSBridge.callJSMethod(mJSCallback, callback, responseString);
                    }
                }
            });
        } else if (mContext != null) {
            String responseString = JSResponseBuilder.create().code(-1)
                    .message(TextUtils.isEmpty(message) ? mContext.getString(R.string.get_user_info_fail) : message).build();
            JSBridge.callJSMethod(mJSCallback, callback, responseString);
        }
    }

    /**
     * Replies with code 0 and the username first, then records the login. An empty platform uses
     * loginQuavivik; a platform tag is mapped with ThirdPartInfo.getValue and passed to
     * loginThirdParty.
     */
    private void callLoginSuccess(UserInfo userInfo, String callback, LoginSuccessResult loginSuccessResult) {
        if (mContext == null) {
            return;
        }
        String responseString = JSResponseBuilder.create().code(0)
                .message(AppConfig5.getInstance().getContext().getString(R.string.login_success))
                .put("username", userInfo.getUserName())
                .build();
        JSBridge.callJSMethod(mJSCallback, callback, responseString);

        String thirdPartyTag = loginSuccessResult.getPlatform();
        if (TextUtils.isEmpty(thirdPartyTag)) {
            AccountManager.instance().loginQuavivik(mContext, userInfo);
        } else {
            AccountManager.instance().loginThirdParty(mContext, userInfo, ThirdPartInfo.getValue(thirdPartyTag));
        }
    }

    @JavascriptInterface
    public void account_info(String params, String callback) {
        // An empty access token is sent as an empty string, and a user id of 0 is sent as an empty
        // string, not the number; is_trial is the guest flag of the stored user.
        String accessToken = AccountManager.instance().getUserInfo().getAccessToken();
        long userId = AccountManager.instance().getUserId();
        String responseString = JSResponseBuilder.create().code(0).message("success")
                .put("access_token", TextUtils.isEmpty(accessToken) ? "" : accessToken)
                .put("user_id", userId != 0 ? userId : "")
                .put("is_trial", AccountManager.instance().getUserInfo().isGuest()).build();
        JSBridge.callJSMethod(mJSCallback, callback, responseString);
    }

    /**
     * 清除历史账户
     */
    @JavascriptInterface
    public void account_clearHistory() {
        // The one- and two-argument overloads chain to the three-argument version, which ignores
        // params and callback and sends no reply.
        account_clearHistory(null);
    }

    /**
     * 清除历史账户
     */
    @JavascriptInterface
    public void account_clearHistory(String params) {
        account_clearHistory(null, params);
    }

    /**
     * 清除历史账户
     */
    @JavascriptInterface
    public void account_clearHistory(String params, String callback) {
        AccountManager.instance().clearPreviousUserInfoHistory();
    }

    @JavascriptInterface
    @Override
    public void navigator_closeWindow(String params, String callback) {
        // With a finish listener, the host chooses when to close by calling closeLoginWindow; the
        // listener is removed first, so it is used only once.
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

    /**
     * Finishes the page only when mContext is an Activity; otherwise it only logs an error.
     */
    public void directlyCloseWindow() {
        if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).finish();
        } else {
            Logger.e("Context be null or not activity instance.");
        }
    }

    @Override
    public DefaultLoginJSEventPolicy getPolicy() {
        // A new policy is built on every call, so it always uses the current mContext.
        return new DefaultLoginJSEventPolicy(mContext);
    }

    /**
     * Chooses the cookie domain by environment: ENV_ALPHA and ENV_BETA have their own hosts, and
     * every other environment falls to the default.
     */
    private static String getDomain() {
        HJEnvironment environment = AccountRunTime.instance().getEnvironment();
        switch (environment) {
            default:
                return "pass.login.example";
            case ENV_ALPHA:
                return "qapass.login.example";
            case ENV_BETA:
                return "yzpass.login.example";
        }
    }

    /**
     * 保存cookie等信息。
     *
     * @param cookies 要保存的cookie。
     */
    private void saveCookies(String cookies) {
        // Empty input changes nothing. Otherwise the string is split on ";", each piece is
        // trimmed, empty pieces are skipped and the rest are set on the login domain before a
        // sync. Example: "a=1; b=2;" sets "a=1" and "b=2".
        if (!TextUtils.isEmpty(cookies)) {
            CookieSyncManager.createInstance(AppConfig5.getInstance().getContext());
            CookieManager.getInstance().setAcceptCookie(true);
            for (String item : cookies.split(";")) {
                if (!TextUtils.isEmpty(item.trim())) {
                    CookieManager.getInstance().setCookie(getDomain(), item.trim());
                }
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Looks up "ENCRYPTED_" plus the key in preferences and decrypts it. A missing entry is
     * returned as an empty value, with encrypt "true" and the key itself used as the field name.
     */
    @JavascriptInterface
    public void encryptedGet(String params, String callback) {
        boolean isError = false;
        try {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            JsonObject jsonObject = gson.fromJson(params, JsonObject.class);
            String key = jsonObject.get("key").getAsString();

            PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(AppConfig5.getInstance().getContext());
            String value = preferenceHelper.getString("ENCRYPTED_" + key, "");
            String encrypted_value = "";
            if (!TextUtils.isEmpty(value)) {
                encrypted_value = CipherHelper.Crypto.decrypt(value);
            }

            String responseString = JSResponseBuilder.create().code(0).message("success")
                    .put("encrypt", "true")
                    .put(key, encrypted_value)
                    .build();
            JSBridge.callJSMethod(mJSCallback, callback, responseString);
        } catch (Exception e) {
            e.printStackTrace();
            // The flag moves the failure reply outside the try, so any exception, such as a
            // missing key field, gives one -1 "failed" reply.
            isError = true;
        }
        if (isError) {
            String responseString = JSResponseBuilder.create().code(-1).message("failed").build();
            JSBridge.callJSMethod(mJSCallback, callback, responseString);
        }
    }

    /**
     * Stores the value encrypted under "ENCRYPTED_" plus the key, the entry encryptedGet reads. An
     * empty key or value is rejected with its own -1 message before anything is written.
     */
    @JavascriptInterface
    public void encryptedSave(String params, String callback) {
        boolean isError = false;
        try {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            JsonObject jsonObject = gson.fromJson(params, JsonObject.class);
            String key = jsonObject.get("key").getAsString();
            String value = jsonObject.get("value").getAsString();
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                String responseString = JSResponseBuilder.create().code(-1).message("failed, key is null or value is null.").build();
                JSBridge.callJSMethod(mJSCallback, callback, responseString);
                return;
            }
            value = CipherHelper.Crypto.encrypt(value);
            PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(AppConfig5.getInstance().getContext());
            preferenceHelper.putString("ENCRYPTED_" + key, value);

            String responseString = JSResponseBuilder.create().code(0).message("success").build();
            JSBridge.callJSMethod(mJSCallback, callback, responseString);
        } catch (Exception e) {
            e.printStackTrace();
            // Parsing, missing fields, encryption or storage errors all end here and get the
            // "failed, throw exception" reply.
            isError = true;
        }
        if (isError) {
            String responseString = JSResponseBuilder.create().code(-1).message("failed, throw exception").build();
            JSBridge.callJSMethod(mJSCallback, callback, responseString);
        }
    }

    @JavascriptInterface
    public void account_getBIRegisterSource(String params, String callback) {
        // The url field is optional and defaults to an empty string, while the complete params
        // string is kept as the ext JSON of the BI info returned in data.
        JsonObject param = new GsonBuilder().create().fromJson(params, JsonObject.class);
        String url = param.has("url") ? param.get("url").getAsString() : "";
        AccountBISpecial biSpecialInfo = new AccountBISpecial.Builder().setPageUrl(TextUtils.isEmpty(url) ? "" : url)
                .setExtJson(params)
                .build();
        String responseString = JSResponseBuilder.create().code(0).message("success").data(biSpecialInfo).build();
        Logger.d("account_getBIRegisterSource : " + responseString);
        JSBridge.callJSMethod(mJSCallback, callback, responseString);
    }
}
