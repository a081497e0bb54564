/*
 * Hooks the account module into the system WebView browser's lifecycle. On create it registers two
 * observers: one passes JS-emitted events to the account event listener, and one traces the login
 * requests the page sends through the app. On destroy it removes both observers and clears the
 * SDK's login listeners, and it also clears the shared social login holder unless state was saved.
 * Activity results go to the SocialLoginManager that SocialBindService holds, so third-party
 * sign-ins started by the page finish here. Each traced login step becomes an
 * AccountBIErrorCodeModel committed through AccountBIErrorCodeHelper.
 */
package com.quavivik.account.html5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavivik.account.AccountManager;
import com.quavivik.account.HJAccountSDK;
import com.quavivik.account.bi.AccountBIErrorCodeHelper;
import com.quavivik.account.bi.AccountBIErrorCodeModel;
import com.quavivik.account.bi.AccountBIUtils;
import com.quavivik.account.bi.AccountJSLoginModel;
import com.quavivik.account.social.QQLoginListener;
import com.quavivik.account.social.SocialLoginManager;
import com.quavivik.account.view.LoginLoadingDialog;
import com.quavivik.browser.WebBrowserLifeCycleCallback;
import com.quavivik.browser.view.HJWebView;
import com.quavivik.js.model.EventEmitResult;
import com.quavivik.js.model.NetworkRequestData;
import com.quavivik.social.sdk.SocialSDK;

import java.util.HashMap;

import app.proto.ApiResponse;
import app.proto.BusinessRegistry;
import app.proto.JSCallback;
import app.proto.JsonUtils2;
import app.proto.NetworkRequestRegistry;

/**
 * Account 模块内置 WebBrowser 的生命周期回调实现 (system WebView; the X5 page uses
 * X5AccountWebBrowserLifeCycleCallback)
 */
public class AccountWebBrowserLifeCycleCallback extends WebBrowserLifeCycleCallback.SimpleWebBrowserLifeCycleCallback {

    /**
     * Set once the host saves instance state and not reset in this class, so from then on
     * onWebDestroy keeps SocialBindService's context and manager instead of clearing them.
     */
    private boolean mIsNeedSaveState;

    @Override
    public void onWebCreate(Context context, HJWebView webView) {
        super.onWebCreate(context, webView);
        // Both observers are removed in onWebDestroy through these same field instances, so the
        // pair must stay registered and unregistered together or the registries keep calling into
        // a destroyed page.
        BusinessRegistry.getInstance().addListener(jsEventEmitObserver);
        // 网络请求监听
        NetworkRequestRegistry.getInstance().addListener(jsNetworkRequestObserver);
    }

    @Override
    public void onWebResume(Context context, HJWebView webView) {
        super.onWebResume(context, webView);
        // 关闭 LoginLoadingDialog
        LoginLoadingDialog.Instance().dismiss();
    }

    @Override
    public void onWebDestroy(Context context, HJWebView webView) {
        // With no saved state, the shared holder drops its context and manager; when a manager
        // existed, clear also resets the singleton so the next page registers afresh.
        if (!mIsNeedSaveState) {
            SocialBindService.getInstance().clear();
        }

        // LoginActivity 销毁时调用 OnLoginPageFinishListener.onFinish()
        if (AccountManager.instance().getOnLoginPageFinishListener() != null) {
            AccountManager.instance().getOnLoginPageFinishListener().onFinish();
        }

        BusinessRegistry.getInstance().removeListener(jsEventEmitObserver);
        NetworkRequestRegistry.getInstance().removeListener(jsNetworkRequestObserver);

        // Nulling both listeners keeps callbacks set for this login page from being held after it
        // is destroyed.
        HJAccountSDK.getInstance().setOnLoginCompleteListener(null);
        HJAccountSDK.getInstance().setOnLoginActivityFinishListener(null);
    }

    @Override
    public void onSaveInstanceState(Context context, HJWebView webView, Bundle outState) {
        super.onSaveInstanceState(context, webView, outState);
        mIsNeedSaveState = true;
    }

    @Override
    public void onWebActivityResult(Context context, HJWebView webView, int requestCode, int resultCode, Intent data) {
        // 第三方授权登录
        SocialLoginManager manager = SocialBindService.getInstance().getSocialLoginManager();

        // Every result goes to the SSO handler first, whatever the request code, but only when a
        // manager and handler exist.
        if (manager != null && manager.getSsoHandler() != null) {
            manager.getSsoHandler().onActivityResult(requestCode, resultCode, data);
        }

        // QQ 登录（请求码 11101）
        if (requestCode == 11101 && resultCode == Activity.RESULT_OK) {
            if (manager != null) {
                // The QQ SDK reads the returned intent and reports through QQLoginListener to the
                // same social login listener the manager holds.
                SocialSDK.getTencent(context)
                        .handleLoginData(data, new QQLoginListener(context, manager.getOnSocialLoginListener()));
            }
        }
    }

    /**
     * Only the event name reaches the account event listener; the token and JS callback are
     * ignored, so the page gets no reply on this path.
     */
    BusinessRegistry.EmitListener jsEventEmitObserver = new BusinessRegistry.EmitListener() {
        @Override
        public void onJSEmitEvent(EventEmitResult eventEmitResult, String token,
                JSCallback callback) {
            if (null != eventEmitResult) {
                String eventName = eventEmitResult.getEventName();
                if (HJAccountSDK.getInstance().getOnAccountEventListener() != null) {
                    HJAccountSDK.getInstance().getOnAccountEventListener().onEvent(eventName);
                }
            }
        }
    };

    NetworkRequestRegistry.NetworkRequestListener jsNetworkRequestObserver = new NetworkRequestRegistry.NetworkRequestListener() {
        @Override
        public void onStart(NetworkRequestData request) {
            super.onStart(request);
            // Traces the outgoing login request as JSON before any answer arrives, so no API
            // response is attached.
            if (isLoginRequest(request)) {
                AccountBIErrorCodeModel biErrorCodeModel = new AccountBIErrorCodeModel();
                biErrorCodeModel.setNodeName("usernameFromJSSDK");
                biErrorCodeModel.setNetworkTransferData(JsonUtils2.toJson(request));
                AccountBIErrorCodeHelper.getInstance().commit(biErrorCodeModel, null);
            }
        }

        // Compares the action parameter exactly, case-sensitive, with the three login actions. A
        // null request, null params or any other action counts as not a login, so other page
        // requests pass through untraced.
        private boolean isLoginRequest(NetworkRequestData request) {
            if (request != null && request.getParams() != null) {
                String action = (String) request.getParams().get("action");

                return TextUtils.equals("Login", action) || TextUtils.equals("MobileMsgLogin", action) ||
                        TextUtils.equals("AppOauthUserToCache", action);
            }
            return false;
        }

        @Override
        public void onSuccess(NetworkRequestData request, String response, int statusCode, ApiResponse<String> apiResponse) {
            if (isLoginRequest(request)) {
                AccountJSLoginModel loginModel = JsonUtils2.fromJson(response, AccountJSLoginModel.class);
                // An HTTP success is not enough: the body must parse with status 0. An unparsable
                // body, one without status (the model's default is -1) or, for example, status 1
                // is handed to onFail with the same status code.
                if (loginModel != null && loginModel.isSuccess()) {
                    AccountBIErrorCodeModel biErrorCodeModel = new AccountBIErrorCodeModel();
                    biErrorCodeModel.setNodeName("responseFromJSSDK");
                    biErrorCodeModel.setNetworkTransferData(response);
                    biErrorCodeModel.setURL(request.getHost() + request.getPath());
                    AccountBIErrorCodeHelper.getInstance().commit(biErrorCodeModel, apiResponse);
                } else {
                    onFail(request, response, statusCode, apiResponse);
                }

            }
        }

        @Override
        public void onFail(NetworkRequestData request, String response, int statusCode, ApiResponse<String> apiResponse) {
            // Parsed before the login check; for a non-login request the parsed model goes unused.
            AccountJSLoginModel loginModel = JsonUtils2.fromJson(response, AccountJSLoginModel.class);
            if (isLoginRequest(request)) {
                AccountBIErrorCodeModel biErrorCodeModel = new AccountBIErrorCodeModel();
                biErrorCodeModel.setNodeName("responseFromJSSDK");
                biErrorCodeModel.setNetworkTransferData(response);
                biErrorCodeModel.setURL(request.getHost() + request.getPath());

                // Example: a 200 answer with status 1 that onSuccess routes here gives httpCode
                // 200, serverCode 1 and the server's message. An unparsable body gives serverCode
                // -1 and an empty serverMessage; errorMessage is always empty.
                HashMap<String, Object> map = new HashMap<>();
                // HTTP 错误代码
                map.put("httpCode", statusCode);
                // HTTP 错误信息
                map.put("errorMessage", "");

                // 返回服务器错误代码
                map.put("serverCode", loginModel != null ? loginModel.getCode() : -1);
                // 返回服务器错误信息
                map.put("serverMessage", loginModel != null ? loginModel.getMessage() : "");
                biErrorCodeModel.setErrorInfoMap(map);

                AccountBIErrorCodeHelper.getInstance().commit(biErrorCodeModel, apiResponse);
                // Besides the trace, a separate login_fail event goes out with the same code and
                // message, which are -1 and empty when the body did not parse.
                AccountBIUtils.uploadBI(loginModel != null ? loginModel.getCode() : -1, loginModel != null ? loginModel.getMessage() : "");
            }
        }
    };

}
