/*
 * Answers a page's request for its runtime environment with a single JSON reply. The reply holds
 * the access token, user agent, language tag, package name, trial flag and user id, with code 0.
 */
package com.quavivik.browser.processor;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.quavivik.browser.X5HJWebBrowserSDK;
import com.quavivik.browser.account.AccountIntruder;
import com.quavivik.commbrowser.R;
import com.quavivik.js.BaseJSModelData;

import java.util.Locale;

import app.proto.AppConfig5;
import app.proto.JSActionHandler;
import app.proto.JSBridge;
import app.proto.JSCallback;
import app.proto.JSResponseBuilder;

/**
 * {@link JSActionHandler} 执行获取服务环境数据与前端交互
 */
public class X5ServiceEnvironmentDataProcessor implements JSActionHandler {
    /**
     * Keys of the reply object that the page reads.
     */
    public static final String ACCESS_TOKEN = "access_token";
    public static final String HJ_USER_AGENT = "hj_user_agent";
    public static final String LANGUAGE = "language";
    public static final String PACKAGE_NAME = "package_name";
    public static final String IS_TRIAL = "is_trial";
    public static final String HJ_USER_ID = "user_id";
    public static final String DEFAULT_LANGUAGE_ZH_CN = "zh-CN";

    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, String action, JSCallback jsCallback) {
        String language;

        // The SDK's locale takes priority and the system configuration locale is the fallback;
        // zh-CN is used only when both are null.
        Locale loc = X5HJWebBrowserSDK.getInstance().getLocale();
        if (loc == null) {
            loc = Resources.getSystem().getConfiguration().locale;
        }

        // Locale.toString joins its parts with underscores, so zh_CN becomes zh-CN and en_US
        // becomes en-US.
        language = loc != null ? loc.toString().replace("_", "-") : DEFAULT_LANGUAGE_ZH_CN;

        // context must be non-null here. A null or empty token is sent as an empty string.
        // is_trial is true only when isLogin is false and a token is present.
        String result = JSResponseBuilder.create().setCode(0).setMessage(context.getString(R.string.web_browser_request_success))
            .put(ACCESS_TOKEN,
                TextUtils.isEmpty(AccountIntruder.getInstance().getUserToken()) ? "" : AccountIntruder.getInstance().getUserToken())
            .put(HJ_USER_AGENT, AppConfig5.getInstance().getUserAgent()).put(LANGUAGE, language).put(PACKAGE_NAME, context.getPackageName())
            .put(IS_TRIAL, !AccountIntruder.getInstance().isLogin() && !TextUtils.isEmpty(AccountIntruder.getInstance().getUserToken()))
            .put(HJ_USER_ID, AppConfig5.getInstance().getUserId()).build();

        JSBridge.callJSMethod(jsCallback, action, result);
    }
}
