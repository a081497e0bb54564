/*
 * Gives a page the app's runtime environment in one JS reply, always with code 0: the access
 * token, user agent, language tag, package name, trial flag and user id.
 */
package com.quavivik.browser.processor;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.quavivik.browser.HJWebBrowserSDK;
import com.quavivik.browser.account.AccountIntruder;
import com.quavivik.commbrowser.R;
import com.quavivik.js.BaseJSModelData;

import java.util.Locale;

import app.proto.AppConfig5;
import app.proto.JSBridge;
import app.proto.JSCallback;
import app.proto.JSResponseBuilder;
import app.proto.JSActionHandler;

public class ServiceEnvironmentDataProcessor implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context context, D dataModel, String method, JSCallback jsCallback) {

        // The SDK's locale is preferred, and the system configuration locale is used only when it
        // is null; for example, "en_US" is reported as "en-US".
        Locale locale = HJWebBrowserSDK.getInstance().getLocale();
        if (locale == null) {
            locale = Resources.getSystem().getConfiguration().locale;
        }
        // 需要把"_"换成"-"。如果还为空我们给个默认值"zh-CN"
        String language = locale != null ?
                locale.toString().replace("_", "-") :
                DEFAULT_LANGUAGE_ZH_CN;
        // A null or empty token is sent as "". is_trial is true only when isLogin() is false and a
        // token is present: logged out with a token gives true, while logged in gives false
        // whatever the token.
        JSBridge.callJSMethod(jsCallback, method, JSResponseBuilder.create()
                .setCode(0)
                .setMessage(context.getString(R.string.web_browser_request_success))
                .put(ACCESS_TOKEN, TextUtils.isEmpty(AccountIntruder.getInstance().getUserToken()) ? "" : AccountIntruder.getInstance().getUserToken())
                .put(HJ_USER_AGENT, AppConfig5.getInstance().getUserAgent())
                .put(LANGUAGE, language)
                .put(PACKAGE_NAME, context.getPackageName())
                .put(IS_TRIAL, !AccountIntruder.getInstance().isLogin() && !TextUtils.isEmpty(AccountIntruder.getInstance().getUserToken()))
                .put(HJ_USER_ID, AppConfig5.getInstance().getUserId())
                .build());
    }

    /**
     * These constants are the JSON keys of the reply; HJ_USER_ID maps to the plain key "user_id".
     */
    public static final String ACCESS_TOKEN = "access_token";
    public static final String HJ_USER_AGENT = "hj_user_agent";
    public static final String LANGUAGE = "language";
    public static final String PACKAGE_NAME = "package_name";
    public static final String IS_TRIAL = "is_trial";
    public static final String HJ_USER_ID = "user_id";
    public static final String DEFAULT_LANGUAGE_ZH_CN = "zh-CN";
}
