package com.quavivik.account;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavivik.account.api.model.UserInfo;
import com.quavivik.account.app.BindPhoneActivity;
import com.quavivik.account.app.ChangePhoneActivity;
import com.quavivik.account.app.LoginActivity;
import com.quavivik.account.app.SecureSettingActivity;
import com.quavivik.account.app.register.RegisterActivity;

/**
 * Entry of the account SDK: holds the options given at init and the listeners the app sets for
 * one login page, and opens the login, register and account pages.
 */
public class HJAccountSDK implements IAccount {

    private static final HJAccountSDK INSTANCE = new HJAccountSDK();

    /** The offline package of the login pages, whose online copy lives under /co/pass/. */
    private static final String DEFAULT_LITE_APP_NAME = "pass";

    private AccountOption mAccountOption = new AccountOption.AccountOptionBuilder().build();
    private boolean mSupportCDNLogin;
    private OnLoginCompleteListener mOnLoginCompleteListener;
    private OnLoginActivityFinishListener mOnLoginActivityFinishListener;
    private OnAccountEventListener mOnAccountEventListener;

    /** Called by the login page once the pass login succeeded or failed; the app answers through the callback. */
    public interface OnLoginCompleteListener {
        void onSuccess(UserInfo userInfo, int type, HandleLoginResultCallback callback);

        void onFailure(HandleLoginResultCallback callback);
    }

    /** The app's answer to a pass login: the page finishes the login only on onSuccess. */
    public interface HandleLoginResultCallback {
        void onSuccess(UserInfo userInfo);

        void onFailure(String errorMsg);

        void onFailure(int errorCode, String msg);
    }

    /** Asked before the login page closes; the page closes when the app calls closeLoginWindow. */
    public interface OnLoginActivityFinishListener {
        void beforeCloseWindow(CloseWindowCallback callback);
    }

    public interface CloseWindowCallback {
        void closeLoginWindow();
    }

    /** Events the login page emits through the JS bridge. */
    public interface OnAccountEventListener {
        void onEvent(String eventName);
    }

    private HJAccountSDK() {
    }

    public static HJAccountSDK getInstance() {
        return INSTANCE;
    }

    /** Keeps the login pages' package set before, else the SDK's own. */
    public void init(Application application, AccountOption option) {
        init(application, option, AccountManager.instance().getOfflinePackageName() == null ? DEFAULT_LITE_APP_NAME : null);
    }

    /**
     * @param liteAppName the offline hybrid package holding the login pages; null keeps the one set before
     */
    public void init(Application application, AccountOption option, String liteAppName) {
        mAccountOption = option;
        if (liteAppName != null) {
            AccountManager.instance().setOfflinePackageName(liteAppName);
        }
    }

    public static void startLogin(Context context, AccountOption option) {
        LoginActivity.start(context, option);
    }

    public static void startRegister(Context context, AccountOption option) {
        RegisterActivity.start(context, option);
    }

    /** The account page is the secure-setting hub, showing the sections the option leaves visible. */
    public static void startMyAccount(Context context, MyAccountPageOption option) {
        if (!option.isAvatarVisible() && !option.isUsernameVisible() && !option.isSecureSettingVisible() && !option.isLogoutVisible()
                && !option.isPayPasswordVisible() && !option.isRealNameVisible() && !option.isNickNameVisible()) {
            // Only the account binding is left: the phone binding, changed when a mobile is bound.
            String mobile = AccountManager.instance().getUserInfo().getMobile();
            context.startActivity(TextUtils.isEmpty(mobile) ? new Intent(context, BindPhoneActivity.class)
                    : new Intent(context, ChangePhoneActivity.class).putExtra(ChangePhoneActivity.EXTRA_VALUE_PHONE_NUMBER, mobile));
            return;
        }
        Intent intent = new Intent(context, SecureSettingActivity.class);
        intent.putExtra("extra_is_avatar_visible", option.isAvatarVisible());
        intent.putExtra("extra_is_user_name_visible", option.isUsernameVisible());
        intent.putExtra("extra_is_secure_setting_visible", option.isSecureSettingVisible());
        intent.putExtra("extra_is_logout_visible", option.isLogoutVisible());
        intent.putExtra("extra_is_pay_password_visible", option.isPayPasswordVisible());
        intent.putExtra("extra_is_real_name_visible", option.isRealNameVisible());
        intent.putExtra("extra_is_nick_name_visible", option.isNickNameVisible());
        context.startActivity(intent);
    }

    @Override
    public AccountOption getAccountOption() {
        return mAccountOption;
    }

    /** The option of the current launch (startLogin/startRegister), or null when none is set. */
    public AccountOption getTempAccountOption() {
        return AccountManager.instance().getTemporaryAccountOption();
    }

    @Override
    public void setSupportCDNLogin(boolean supportCDNLogin) {
        mSupportCDNLogin = supportCDNLogin;
    }

    @Override
    public void startSecureSettingActivity(Context context, boolean needShowDialog, boolean jumpToneKeySDK) {
        SecureSettingActivity.start(context, false, false);
    }

    public OnLoginCompleteListener getOnLoginCompleteListener() {
        return mOnLoginCompleteListener;
    }

    public void setOnLoginCompleteListener(OnLoginCompleteListener listener) {
        mOnLoginCompleteListener = listener;
    }

    public OnLoginActivityFinishListener getOnLoginActivityFinishListener() {
        return mOnLoginActivityFinishListener;
    }

    public void setOnLoginActivityFinishListener(OnLoginActivityFinishListener listener) {
        mOnLoginActivityFinishListener = listener;
    }

    public OnAccountEventListener getOnAccountEventListener() {
        return mOnAccountEventListener;
    }
}
