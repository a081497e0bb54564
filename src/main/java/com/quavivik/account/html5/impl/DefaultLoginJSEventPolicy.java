/*
 * Builds the environment payload the login page receives. For some fields a temporary
 * AccountOption is laid over the SDK's standing one, and flag options are read through
 * AccountUtils. It collects the previous user's id, name and, when allowed, password, and
 * registers the content app logo as a local image resource. Everything is serialized through
 * JSResponseBuilder with code 0 and the success string. getHttpPassUrlHead maps the runtime
 * environment to a pass URL head for api_sld. The only field is the Context given at construction,
 * used for option and platform lookups.
 */
package com.quavivik.account.html5.impl;

import android.content.Context;

import com.quavivik.account.AccountManager;
import com.quavivik.account.AccountOption;
import com.quavivik.account.AccountRunTime;
import com.quavivik.account.HJAccountSDK;
import com.quavivik.account.R;
import com.quavivik.account.html5.base.LoginJSEventConstant;
import com.quavivik.account.html5.base.LoginJSEventPolicyInterface;
import com.quavivik.account.utils.AccountUtils;
import com.quavivik.account.utils.AppUtils;
import com.quavivik.common.util.DeviceUtils;
import com.quavivik.framework.env.HJEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.proto.AppConfig5;
import app.proto.CryptoHelper;
import app.proto.JSResponseBuilder;
import app.proto.LocalResourceParser;
import app.proto.Logger;

public class DefaultLoginJSEventPolicy implements LoginJSEventPolicyInterface {

    /**
     * Used for AppUtils and AccountUtils lookups; the success message and device id instead use
     * AppConfig5's context.
     */
    private Context mContext;

    public DefaultLoginJSEventPolicy(Context context) {
        mContext = context;
    }

    /**
     * For show-save-password, back-button lock, source, mobile-gift flag and the app name and
     * logo, a non-null temporary option takes precedence over the standing one. The other fields
     * come from the standing option, AccountUtils flags or runtime helpers.
     */
    public String do_account_getEnvironment() {
        AccountOption tempOption = HJAccountSDK.getInstance().getTempAccountOption();
        AccountOption option = HJAccountSDK.getInstance().getAccountOption();

        // getAccountOption must not return null, since option is dereferenced whenever tempOption
        // is null and unconditionally for domains and extra data at the end.
        boolean showSavePwd = false;
        if (tempOption != null) {
            showSavePwd = tempOption.isShowSavePwd();
        } else {
            showSavePwd = option.isShowSavePwd();

        }

        boolean disableLoginBackButton = false;
        if (tempOption != null) {
            disableLoginBackButton = tempOption.isDisableLoginBackButton();
        } else {
            disableLoginBackButton = option.isDisableLoginBackButton();
        }

        String disabledPlatform = AppUtils.getDisabledPlatform(mContext);

        // The third argument differs per key: true for trial and mail-register-disabled, false for
        // save password, skip interest and hide close button.
        boolean isSupportTrial = AccountUtils.isOptionEnable(mContext,
                LoginJSEventConstant.ENV_KEY_SUPPORT_TRIAL, true);

        boolean isSupportSavePwd = AccountUtils.isOptionEnable(mContext,
                LoginJSEventConstant.ENV_KEY_SUPPORT_SAVE_PWD, false);

        boolean isSupportSkipInterest = AccountUtils.isOptionEnable(mContext,
                LoginJSEventConstant.ENV_KEY_SKIP_INTEREST, false);

        boolean isSupportHideCloseBtn = AccountUtils.isOptionEnable(mContext,
                LoginJSEventConstant.ENV_KEY_HIDE_CLOSE_BTN, false);

        boolean ismailRegisterDisabled = AccountUtils.isOptionEnable(mContext,
                LoginJSEventConstant.ENV_KEY_MAIL_REGISTER_DISABLED, true);

        String source;
        if (tempOption != null) {
            source = tempOption.getSource();
        } else {
            source = option.getSource();
        }

        // The page always gets uid, username and password keys; the password stays empty unless
        // save-password is enabled.
        Map<String, Object> previousUserInfo = new HashMap<String, Object>();
        previousUserInfo.put(LoginJSEventConstant.UID, AccountManager.instance().getPreviousUserID());
        previousUserInfo.put(LoginJSEventConstant.USERNAME, AccountManager.instance().getPreviousUsername());

        String password = "";

        if (isSupportSavePwd) {
            password = AccountManager.instance().getPreviousPassword();
        }

        previousUserInfo.put(LoginJSEventConstant.PASSWORD, password);

        // Stays an empty map when option is null; otherwise the temporary option's name and logo
        // replace the standing ones.
        Map<String, Object> contentAppInfo = new HashMap<String, Object>();
        if (option != null) {
            String contentAppName = option.getContentAppName();
            String appLogoFileName = option.getContentAppLogoNameFromAsset();

            if (tempOption != null) {
                contentAppName = tempOption.getContentAppName();
            }

            String iconPath = LoginJSEventConstant.FILE_ANDROID_ASSET + appLogoFileName;

            if (tempOption != null) {
                appLogoFileName = tempOption.getContentAppLogoNameFromAsset();
                iconPath = LoginJSEventConstant.FILE_ANDROID_ASSET + appLogoFileName;
            }

            // register the asset icon under a local resource id derived from its path
            String appLogoID = LoginJSEventConstant.HJLOCALRESOURCE_IMAGEID + CryptoHelper.md5(iconPath);
            // The id is the prefix joined to the hash with no separator. Only the id goes to the
            // page, and LocalResourceParser maps it back to iconPath.
            LocalResourceParser.put(appLogoID, iconPath);

            contentAppInfo.put(LoginJSEventConstant.ICON_LOCAL_ID, appLogoID);
            contentAppInfo.put(LoginJSEventConstant.NAME, contentAppName);
        }

        boolean isMobileRegisterGiveGifts = false;

        if (tempOption != null) {
            isMobileRegisterGiveGifts = tempOption.isMobileRegisterGiveGifts();
        } else {
            isMobileRegisterGiveGifts = option.isMobileRegisterGiveGifts();
        }

        Logger.d("ENV_KEY_DISABLED_PLATFORM: " + disabledPlatform);

        // entry carries the option's source, while source carries AccountRunTime's app source.
        // app_uninstalled repeats the disabled-platform string, and business_options is a literal
        // key with no constant.
        return JSResponseBuilder.create()
                .code(0)
                .message(AppConfig5.getInstance().getContext().getString(R.string.request_success))
                .put(LoginJSEventConstant.ENV_KEY_SKIP_INTEREST, isSupportSkipInterest)
                .put(LoginJSEventConstant.ENV_KEY_DISABLED_PLATFORM, disabledPlatform)
                .put(LoginJSEventConstant.ENV_KEY_SOURCE, AccountRunTime.instance().getAppSource())
                .put(LoginJSEventConstant.ENV_KEY_API_SLD, getHttpPassUrlHead())
                .put(LoginJSEventConstant.ENV_KEY_SUPPORT_TRIAL, isSupportTrial)
                .put(LoginJSEventConstant.ENV_KEY_HIDE_CLOSE_BTN, isSupportHideCloseBtn)
                .put(LoginJSEventConstant.ENV_KEY_DISABLE_LOGIN_BACK_BUTTON, disableLoginBackButton)
                .put(LoginJSEventConstant.ENV_KEY_SUPPORT_SAVE_PWD, isSupportSavePwd)
                .put(LoginJSEventConstant.ENV_KEY_PREVIOUS_USER_INFO, previousUserInfo)
                .put(LoginJSEventConstant.ENV_KEY_MAIL_REGISTER_DISABLED, ismailRegisterDisabled)
                .put(LoginJSEventConstant.ENV_KEY_CONTENT_APP_INFO, contentAppInfo)
                .put(LoginJSEventConstant.ENV_KEY_MOBILE_REGISTER_GIVE_GIFTS, isMobileRegisterGiveGifts)
                .put(LoginJSEventConstant.ENV_KEY_ENTRY, source)
                .put(LoginJSEventConstant.ENV_KEY_APP_UNINSTALLED, disabledPlatform)
                .put(LoginJSEventConstant.ENV_KEY_USER_DOMAIN, option.getUserDomain())
                .put(LoginJSEventConstant.ENV_KEY_BUSINESS_DOMAIN, option.getBusinessDomain())
                .put(LoginJSEventConstant.ENV_KEY_DEVICE_ID, DeviceUtils.getDeviceID(AppConfig5.getInstance().getContext()))
                .put(LoginJSEventConstant.ENV_KEY_SHOW_SAVE_PWD, showSavePwd)
                .put("business_options", option.getExtraData())
                .build();
    }

    /**
     * A null environment throws NullPointerException at the switch, since switching on an enum
     * calls ordinal().
     */
    private String getHttpPassUrlHead() {

        HJEnvironment environment = AccountRunTime.instance().getEnvironment();
        switch (environment) {
            case ENV_BETA:
                return LoginJSEventConstant.HTTP_PASS_URL_HEAD_BETA;
            case ENV_ALPHA:
                return LoginJSEventConstant.HTTP_PASS_URL_HEAD_ALPHA;
            default:
                return LoginJSEventConstant.HTTP_PASS_URL_HEAD_RELEASE;
        }
    }
}
