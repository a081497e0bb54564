/*
 * Keeps the app's single signed-in account. A lazily created singleton loads the saved UserInfo
 * from preferences into mUserInfo and mirrors its id and access token into AppConfig5 on load,
 * login and logout. Login entry points record a login type and a BI activity start, then share one
 * path that replaces the user, saves it as JSON under "userinfo" and calls each AccountObserver's
 * onLogin. Logout resets to UserInfo.NULL, wipes related preferences, static dialog state and auth
 * cookies, then calls onLogout. Token refresh and profile sync call the account REST API and merge
 * the results through updateUserInfo, which saves and fires onModifyAccount, while other methods
 * keep small preference-backed records such as a login history, the previous user's details and
 * legacy switches.
 */
package com.quavivik.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.quavivik.account.api.AccountAPI;
import com.quavivik.account.api.AccountSDKAPI;
import com.quavivik.account.api.AccountSDKAPIRestVolleyCallback;
import com.quavivik.account.api.model.UserInfo;
import com.quavivik.account.api.model.UserInfoResult;
import com.quavivik.account.api.model.base.SingleAccessTokenRequest;
import com.quavivik.account.api.model.convert.ModuleConvert;
import com.quavivik.account.api.model.req.RefreshTokenRequest;
import com.quavivik.account.api.model.resp.GetUserBasicInfoResponse;
import com.quavivik.account.api.model.resp.RefreshTokenResponse;
import com.quavivik.account.app.LoginActivity;
import com.quavivik.account.app.register.SecureManager;
import com.quavivik.account.bi.AccountBIHelper;
import com.quavivik.account.utils.SSOUtil;
import com.quavivik.account.view.CommonDialog;
import com.quavivik.account.view.RegisterPhoneDialog;
import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.social.sdk.SocialPlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.proto.AppConfig5;
import app.proto.BiTracker;
import app.proto.CipherHelper;
import app.proto.JsonUtils2;
import app.proto.LegacyApiCallback;
import app.proto.Logger;
import app.proto.ToastUtils;

/**
 * Only one instance exists, reached through instance(), because the constructor is private.
 */
public class AccountManager {
    /**
     * Upper bound on names kept by addLoginHistory; adding a sixth distinct name drops the oldest.
     */
    private static final int MAX_HISTORY_COUNT = 5;

    /**
     * Key of the parameter map sent with the refresh-failure BI event; its value is the response
     * code as a decimal string.
     */
    public static final String ERROR_CODE = "error_code";
    /**
     * Event names passed to BiTracker when a token refresh starts and when it fails.
     */
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String REFRESH_TOKEN_ERROR = "refresh_token_error";

    /**
     * Values written to the "last_login_type" preference; the empty default covers trial logins
     * and any platform not matched in loginThirdParty.
     */
    public static final String LOGIN_TYPE_DEFAULT = "";
    public static final String LOGIN_TYPE_QUAVIVIK = "1";
    public static final String LOGIN_TYPE_QQ = "2";
    public static final String LOGIN_TYPE_WEIXIN = "3";
    public static final String LOGIN_TYPE_SINA = "4";
    public static final String LOGIN_TYPE_HUAWEI = "5";

    private final String TAG = "AccountManager";

    /**
     * Current account; starts as the UserInfo.NULL sentinel and is set back to it on logout, and
     * login skips null users, so callers test isLogin() rather than null.
     */
    private UserInfo mUserInfo = UserInfo.NULL;
    private PreferenceHelper mPreferenceHelper;
    /**
     * Called in registration order on login, logout and account changes; registering or
     * unregistering from inside a callback changes the list during a for-each, which ArrayList
     * rejects with ConcurrentModificationException.
     */
    private List<AccountObserver> mAccountObservers = new ArrayList<>();
    /**
     * Holds at most one exit observer; registering another replaces it.
     */
    private ExitAppObserver mExitAppObserver;

    public interface ExitAppObserver {
        void onNeedExitApp();
    }

    public interface AccountObserver {
        void onLogout();

        void onLogin(UserInfo userInfo);

        void onModifyAccount(UserInfo userInfo);
    }

    private OnLoginPageFinishListener mOnLoginPageFinishListener;

    /**
     * Set by setTemporaryOption and read through getTemporaryAccountOption until cleared; this
     * class does nothing else with it.
     */
    private AccountOption mTemporaryAccountOption = null;

    private String offlinePackageName;

    /**
     * 登录页面结束回调接口
     */
    public interface OnLoginPageFinishListener {
        void onFinish();
    }

    /**
     * Holder class: INSTANCE is built when the holder is first initialised, on the first
     * instance() call, and JVM class initialisation makes that happen once even across threads.
     */
    static class AccountManagerSingler {
        private static final AccountManager INSTANCE = new AccountManager();

        private AccountManagerSingler() {
        }
    }

    public static AccountManager instance() {
        return AccountManagerSingler.INSTANCE;
    }

    /**
     * Restores the saved session, reading preferences through the context AppConfig5 holds at the
     * first instance() call. The JSON is kept only when parsing yields a non-null user with a
     * positive id; then id and token are pushed into AppConfig5, and anything else leaves the
     * sentinel.
     */
    private AccountManager() {
        mPreferenceHelper = PreferenceHelper.getInstance(AppConfig5.getInstance()
                .getContext());

        UserInfo userInfo = JsonUtils2.fromJson(
                mPreferenceHelper.getString("userinfo", Prefs.PREF_DEFAULT_USERINFO), UserInfo.class);

        if (userInfo != null && userInfo.getUserId() > 0) {
            mUserInfo = userInfo;
            AppConfig5.getInstance().setUserId(mUserInfo.getUserId());
            AppConfig5.getInstance().setAccessToken(mUserInfo.getAccessToken());
        } else {
            mUserInfo = UserInfo.NULL;
        }
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public String getUserName() {
        return mUserInfo.getUserName();
    }

    /**
     * Reads the live object's token; setUserToken mirrors the new token into AppConfig5 but does
     * not save it, so the stored JSON keeps the old token until the next commit.
     */
    @Deprecated
    public String getUserToken() {
        return mUserInfo.getAccessToken();
    }

    @Deprecated
    public void setUserToken(String userToken) {
        mUserInfo.setAccessToken(userToken);
        AppConfig5.getInstance().setAccessToken(mUserInfo.getAccessToken());
    }

    public long getUserId() {
        return mUserInfo.getUserId();
    }

    public String getRefreshToken() {
        return mUserInfo.getRefreshToken();
    }

    /**
     * Changes only the in-memory object; neither AppConfig5 nor the saved JSON sees it until
     * commit or commitModify runs.
     */
    public void setRefreshToken(String refreshToken) {
        mUserInfo.setRefreshToken(refreshToken);
    }

    /**
     * Merges fields from ui only when user ids match; a mismatch is ignored with no save or
     * notification. Null strings, empty tokens and non-positive expiry never overwrite, so a
     * partial response cannot blank stored values. Example: ui for id 42 with name "b" and null
     * email, against current user 42 named "a", changes the name, keeps the email, then notifies
     * and saves; the notify and save happen even when nothing differed.
     */
    public void updateUserInfo(UserInfo ui) {
        if (mUserInfo.getUserId() == ui.getUserId()) {
            if (ui.getAvatar() != null && !ui.getAvatar().equals(mUserInfo.getAvatar())) {
                mUserInfo.setAvatar(ui.getAvatar());
            }
            if (ui.getUserName() != null && !ui.getUserName().equals(mUserInfo.getUserName())) {
                mUserInfo.setUserName(ui.getUserName());
            }
            if (ui.getEmail() != null && !ui.getEmail().equals(mUserInfo.getEmail())) {
                mUserInfo.setEmail(ui.getEmail());
            }
            if (ui.getMobile() != null && !ui.getMobile().equals(mUserInfo.getMobile())) {
                mUserInfo.setMobile(ui.getMobile());
            }
            // Tokens are checked with isEmpty, so an empty string is skipped too, whereas an empty
            // string does replace the profile fields above.
            if (!TextUtils.isEmpty(ui.getAccessToken()) && !ui.getAccessToken().equals(mUserInfo.getAccessToken())) {
                mUserInfo.setAccessToken(ui.getAccessToken());
            }
            if (!TextUtils.isEmpty(ui.getRefreshToken()) && !ui.getRefreshToken().equals(mUserInfo.getRefreshToken())) {
                mUserInfo.setRefreshToken(ui.getRefreshToken());
            }
            if (ui.getNickName() != null && !ui.getNickName().equals(mUserInfo.getNickName())) {
                mUserInfo.setNickName(ui.getNickName());
            }
            if (ui.getSignature() != null && !ui.getSignature().equals(mUserInfo.getSignature())) {
                mUserInfo.setSignature(ui.getSignature());
            }

            // Only a positive expiry replaces the current one; zero or negative is treated as
            // absent.
            if (ui.getExpireIn() > 0 && ui.getExpireIn() != mUserInfo.getExpireIn()) {
                mUserInfo.setExpireIn(ui.getExpireIn());
            }

            commitModify();
        }
    }

    /**
     * 登录
     *
     * @param userInfo  用户信息 {@link UserInfo}
     * @param loginType {@link #LOGIN_TYPE_DEFAULT} <br>
     *                  {@link #LOGIN_TYPE_QUAVIVIK} <br>
     *                  {@link #LOGIN_TYPE_QQ} <br>
     *                  {@link #LOGIN_TYPE_WEIXIN} <br>
     *                  {@link #LOGIN_TYPE_SINA} <br>
     *                  {@link #LOGIN_TYPE_HUAWEI}
     */
    private void login(Context context, UserInfo userInfo, String loginType) {
        // A null user stops here before the login type is stored, so "last_login_type" changes
        // only for a real login.
        if (userInfo == null) {
            Logger.d(TAG, "userInfo param is invalid.");
            return;
        }

        mPreferenceHelper.putString("last_login_type", loginType);
        login(userInfo);
    }

    /**
     * Shared last step of each login: replaces the user, ends the BI activity with the new id,
     * saves the JSON, mirrors id and token into AppConfig5, then calls onLogin, so observers see
     * state that is already saved and published.
     */
    private void login(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        mUserInfo = userInfo;
        BiTracker.getInstance().trackActivityEndLegacy(AccountRunTime.instance().getContext(),
                String.valueOf(mUserInfo.getUserId()));

        commit();

        AppConfig5.getInstance().setUserId(mUserInfo.getUserId());
        AppConfig5.getInstance().setAccessToken(mUserInfo.getAccessToken());

        for (AccountObserver ao : mAccountObservers) {
            ao.onLogin(mUserInfo);
        }
    }

    /**
     * 登录hujiang账号
     */
    @SuppressWarnings("unchecked")
    public void loginQuavivik(Context context, UserInfo userInfo) {
        // Set before login so observers reading this flag in onLogin see the new value; the trial
        // and third-party paths write false and logout removes the key.
        mPreferenceHelper.putBoolean("is_quavivik_account_login", true);
        login(context, userInfo, LOGIN_TYPE_QUAVIVIK);
        // The BI activity start is recorded after login here, while loginThirdParty records it
        // before.
        BiTracker.getInstance().trackActivityStart(LOGIN_TYPE_QUAVIVIK);
    }

    /**
     * 登录试听账号
     */
    @SuppressWarnings("unchecked")
    public void loginTrial(Context context, UserInfo userInfo) {
        mPreferenceHelper.putBoolean("is_quavivik_account_login", false);
        login(context, userInfo, LOGIN_TYPE_DEFAULT);
        BiTracker.getInstance().trackActivityStart(LOGIN_TYPE_DEFAULT);
    }

    /**
     * 登录第三方账号
     */
    public void loginThirdParty(Context context, UserInfo userInfo, int platform) {
        mPreferenceHelper.putBoolean("is_quavivik_account_login", false);
        String loginType = LOGIN_TYPE_DEFAULT;
        // Maps the platform number to the enum; a platform outside the four cases keeps the empty
        // default type and records no BI start.
        SocialPlatform _platform = SocialPlatform.valueOf(platform);
        switch (_platform) {
            case PLATFORM_HUAWEI:
                BiTracker.getInstance().trackActivityStart(LOGIN_TYPE_HUAWEI);
                loginType = LOGIN_TYPE_HUAWEI;
                break;
            case PLATFORM_QQ:
                BiTracker.getInstance().trackActivityStart(LOGIN_TYPE_QQ);
                loginType = LOGIN_TYPE_QQ;
                break;
            case PLATFORM_SINA:
                BiTracker.getInstance().trackActivityStart(LOGIN_TYPE_SINA);
                loginType = LOGIN_TYPE_SINA;
                break;
            case PLATFORM_WEIXIN:
                BiTracker.getInstance().trackActivityStart(LOGIN_TYPE_WEIXIN);
                loginType = LOGIN_TYPE_WEIXIN;
                break;
        }
        login(context, userInfo, loginType);
    }

    /**
     * The context is ignored; this delegates to the private logout.
     */
    public void logout(Context context) {
        logout();
    }

    /**
     * Clears everything first and only then calls onLogout, so observers already see isLogin()
     * false and a zeroed AppConfig5 identity.
     */
    private void logout() {
        clearUserInfoWithNoObserver();
        for (AccountObserver ao : mAccountObservers) {
            ao.onLogout();
        }

    }

    /**
     * Resets the session without telling observers, leaving notification to the caller.
     */
    private void clearUserInfoWithNoObserver() {
        SecureManager.INSTANCE.clear();

        mUserInfo = UserInfo.NULL;
        BiTracker.getInstance().trackActivityEnd(null);
        BiTracker.getInstance().trackActivityStart(LOGIN_TYPE_DEFAULT);
        // Saves the sentinel, so on the next start the constructor finds no positive id and
        // restores no user.
        commit();

        mPreferenceHelper.remove("is_quavivik_account_login");
        mPreferenceHelper.remove("last_show_key");
        mPreferenceHelper.remove("last_audio_key");

        // These fields are static, so they outlive any dialog instance; clearing them keeps one
        // user's phone-verification state out of the next session.
        RegisterPhoneDialog.maskCode = null;
        RegisterPhoneDialog.maskCodeData = null;
        RegisterPhoneDialog.phoneNumber = null;
        RegisterPhoneDialog.showAudioText = false;

        // Clears the stored SSO token and uid held for third-party sign-in.
        SSOUtil.clearWeiboTokenAndUID(AccountRunTime.instance().getContext());

        AppConfig5.getInstance().setUserId(0);
        AppConfig5.getInstance().setAccessToken((String)null);

        clearCookie();
    }

    /**
     * Removes cookies from three stores: the platform WebView, the alternative WebView engine
     * imported alongside it, and the default java.net handler.
     */
    public void clearCookie() {
        // On API 21 and later both WebView stores are cleared with no completion callback and
        // flushed to storage; older versions instead wrap the synchronous removal calls in a
        // started, stopped and synced CookieSyncManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            android.webkit.CookieManager.getInstance().removeAllCookies(null);
            android.webkit.CookieManager.getInstance().removeSessionCookies(null);
            android.webkit.CookieManager.getInstance().flush();

            com.tencent.smtt.sdk.CookieManager.getInstance().removeAllCookies(null);
            com.tencent.smtt.sdk.CookieManager.getInstance().removeSessionCookies(null);
            com.tencent.smtt.sdk.CookieManager.getInstance().flush();
        } else {
            android.webkit.CookieSyncManager androidSyncMgr = android.webkit.CookieSyncManager.createInstance(AppConfig5.getInstance().getContext());
            androidSyncMgr.startSync();
            android.webkit.CookieManager androidCookieMgr = android.webkit.CookieManager.getInstance();
            androidCookieMgr.removeAllCookie();
            androidCookieMgr.removeSessionCookie();
            androidSyncMgr.stopSync();
            androidSyncMgr.sync();

            com.tencent.smtt.sdk.CookieSyncManager tencentSyncMgr = com.tencent.smtt.sdk.CookieSyncManager.createInstance(AppConfig5.getInstance().getContext());
            tencentSyncMgr.startSync();
            com.tencent.smtt.sdk.CookieManager tencentCookieMgr = com.tencent.smtt.sdk.CookieManager.getInstance();
            tencentCookieMgr.removeAllCookie();
            tencentCookieMgr.removeSessionCookie();
            tencentSyncMgr.stopSync();
            tencentSyncMgr.sync();
        }

        // Only a java.net.CookieManager exposes a CookieStore; any other default handler, or none,
        // ends the method here.
        java.net.CookieHandler handler = java.net.CookieHandler.getDefault();
        java.net.CookieManager jcm = handler instanceof java.net.CookieManager ? (java.net.CookieManager) handler : null;
        if (jcm == null) { return; }
        java.net.CookieStore cm = jcm.getCookieStore();
        if (cm == null) { return; }
        List<java.net.URI> uris = cm.getURIs();
        if (uris == null || uris.isEmpty()) { return; }

        for (java.net.URI uri : uris) {
            if (uri == null) { continue; }
            List<java.net.HttpCookie> cks = cm.get(uri);
            if (cks == null || cks.isEmpty()) { continue; }

            for (java.net.HttpCookie cookie : cks) {
                if (cookie == null) { continue; }
                // Only these three names are removed, compared case-insensitively; every other
                // cookie in the java.net store stays.
                if ("hj_token".equalsIgnoreCase(cookie.getName())
                        || "ClubAuth_DEV".equalsIgnoreCase(cookie.getName())
                        || "ClubAuth".equalsIgnoreCase(cookie.getName())) {
                    cm.remove(uri, cookie);
                }
            }
        }
    }

    /**
     * Requests a guest account and forwards each request event to callBack. When callBack is
     * non-null, the guest user is logged in as a trial account before onRequestSuccess runs, so
     * the caller already sees isLogin() true there.
     */
    @Deprecated
    public void loginGuestAccount(final Context context, final LegacyApiCallback<UserInfoResult> callBack) {
        AccountAPI.requestGuestAccount(new LegacyApiCallback<UserInfoResult>() {
            @Override
            public void onRequestSuccess(UserInfoResult result, int flag) {
                if (callBack != null) {
                    instance().loginTrial(context, result.getUserInfo());
                    callBack.onRequestSuccess(result, flag);
                }
            }

            @Override
            public boolean onRequestFail(UserInfoResult result, int flag) {
                if (callBack != null) {
                    callBack.onRequestFail(result, flag);
                }
                return true;
            }

            @Override
            public void onRequestStart() {
                super.onRequestStart();
                if (callBack != null) {
                    callBack.onRequestStart();
                }
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                if (callBack != null) {
                    callBack.onRequestFinish();
                }
            }
        });
    }

    /**
     * Logged in means not the sentinel and a positive id; an id of zero or less counts as logged
     * out.
     */
    public boolean isLogin() {
        return mUserInfo != null && mUserInfo != UserInfo.NULL && mUserInfo.getUserId() > 0;
    }

    /**
     * False whenever logged out, whatever userId is passed.
     */
    public boolean isMySelf(long userId) {
        return isLogin() && mUserInfo.getUserId() == userId;
    }

    /**
     * 检测是否登录，未登录时弹出登录提示对话框
     */
    public boolean checkLogin(final Context context) {
        // Returns at once; the dialog only offers to open LoginActivity, so a false result does
        // not mean the user declined, and the "main_login" BI event is recorded every time the
        // dialog is shown.
        boolean isLogin = isLogin();
        if (!isLogin) {
            final CommonDialog dialog = new CommonDialog(
                    context);
            dialog.setMessage(context.getString(R.string.dialog_login_message));
            dialog.setRightButton(R.string.login, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.start(context);
                    dialog.dismiss();
                }
            });
            AccountBIHelper.getInstance().buildEvent(context, "main_login").commit();
            dialog.show();
        }
        return isLogin;
    }

    /**
     * Observers get onModifyAccount before the JSON is saved; both happen whether or not any field
     * changed.
     */
    public void commitModify() {
        for (AccountObserver ao : mAccountObservers) {
            ao.onModifyAccount(mUserInfo);
        }
        commit();
    }

    /**
     * The constructor reads this same key back on the next start.
     */
    private void commit() {
        mPreferenceHelper.putString("userinfo", JsonUtils2.toJson(mUserInfo));
    }

    /**
     * Does nothing when no exit observer is registered.
     */
    public void needExitApp() {
        if (null != mExitAppObserver)
            mExitAppObserver.onNeedExitApp();
    }

    public void registerAccountObserver(AccountObserver accountObserver) {
        // Null and already registered observers are ignored, so each observer is called once per
        // event.
        if (accountObserver != null && !mAccountObservers.contains(accountObserver)) {
            mAccountObservers.add(accountObserver);
        }
    }

    public void unRegisterAccountObserver(AccountObserver accountObserver) {
        mAccountObservers.remove(accountObserver);
    }

    public void clearAllObservers() {
        mAccountObservers.clear();
    }

    public void registerExitAppObserver(ExitAppObserver exitAppObserver) {
        mExitAppObserver = exitAppObserver;
    }

    /**
     * Keeps names oldest first, newest last; an existing name is removed and re-appended, moving
     * it to the end. Example: [a,b,c,d,e] plus f grows to six, so index 0 is dropped, giving
     * [b,c,d,e,f]; adding c then gives [b,d,e,f,c] with no drop.
     */
    public void addLoginHistory(String userName) {
        List<String> history = getLoginHistory();
        if (history == null) {
            history = new ArrayList<>();
        }
        if (history.contains(userName)) {
            history.remove(userName);
        }
        history.add(userName);
        if (history.size() > MAX_HISTORY_COUNT) {
            history.remove(0);
        }
        mPreferenceHelper.putString("user_name_list", JsonUtils2.toJson(history));
    }

    /**
     * Returns null, not an empty list, when nothing is saved; addLoginHistory handles that case.
     */
    public List<String> getLoginHistory() {
        String history = mPreferenceHelper.getString("user_name_list", "");
        if (TextUtils.isEmpty(history)) {
            return null;
        }

        return JsonUtils2.fromJsonType(history, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    /**
     * 设置上一个用户的密码
     */
    public void putPreviousPassword(String password) {
        // Stores only the encrypted form; if encryption throws, the exception is printed and the
        // earlier stored value stays.
        try {
            mPreferenceHelper.putString("previous_user_password", CipherHelper.Crypto.encrypt(password));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取上一个用户的密码
     */
    public String getPreviousPassword() {
        // Returns an empty string when nothing is saved, when the saved value is empty, or when
        // decryption throws.
        String pwd = "";
        try {
            String encrypted = mPreferenceHelper.getString("previous_user_password", "");
            if (!TextUtils.isEmpty(encrypted)) {
                pwd = CipherHelper.Crypto.decrypt(encrypted);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pwd;
    }

    /**
     * 设置上一个用户的用户名
     */
    public void putPreviousUsername(String name) {
        mPreferenceHelper.putString("previous_user_name", name);
    }

    /**
     * 获取上一个用户的用户名
     */
    public String getPreviousUsername() {
        return mPreferenceHelper.getString("previous_user_name", "");
    }

    /**
     * 设置上一个用户的用户ID
     */
    public void putPreviousUserID(String userID) {
        mPreferenceHelper.putString("previous_user_id", userID);
    }

    /**
     * 获取上一个用户的用户ID
     */
    public String getPreviousUserID() {
        return mPreferenceHelper.getString("previous_user_id", "");
    }

    public interface OnSyncFinishedListener {
        void onSyncFinished(UserInfo userInfo);

        void onCheckFinished(boolean success);
    }

    @Deprecated
    public void syncUserInfo(final OnSyncFinishedListener syncFinishedListener) {
        if (!isLogin()) {
            return;
        }

        AccountSDKAPI.getInstance().getUserBasicInfo(
                AppConfig5.getInstance().getContext(),
                SingleAccessTokenRequest.instance(getUserToken()),
                new AccountSDKAPIRestVolleyCallback<GetUserBasicInfoResponse>() {
                    @Override
                    public void doSuccess(GetUserBasicInfoResponse getUserBasicInfoResponse) {
                        UserInfo userInfo = ModuleConvert.useinfo(getUserBasicInfoResponse.getData());

                        String mobile = getUserBasicInfoResponse.getData().getMobile();

                        if (!TextUtils.isEmpty(mobile)) {
                            // The mobile number arrives Base64-encoded and is decoded into a
                            // String with the platform default charset; an empty value is left as
                            // converted.
                            userInfo.setMobile(new String(android.util.Base64.decode(mobile.getBytes(), android.util.Base64.DEFAULT)));
                        }

                        updateUserInfo(userInfo);
                        if (syncFinishedListener != null) {
                            syncFinishedListener.onSyncFinished(mUserInfo);
                        }
                    }

                    @Override
                    public boolean doFailed(int i, GetUserBasicInfoResponse response) {
                        // token失效，需要重新再登录
                        if (response.getCode() == 50000) {
                            // On that code the stored refresh token is used to get new tokens; if
                            // the refresh fails, a listener hears that the check failed, and
                            // without one the user gets a toast and is sent to LoginActivity.
                            AccountManager.instance().refreshToken(AccountManager.instance().getRefreshToken(), new RefreshTokenCallback() {
                                @Override
                                public void onRefreshFailure() {
                                    if (syncFinishedListener != null) {
                                        syncFinishedListener.onCheckFinished(false);
                                    } else {
                                        ToastUtils.show(AppConfig5.getInstance().getContext(), R.string.invalid_login);
                                        LoginActivity.start(AppConfig5.getInstance().getContext());
                                    }
                                }

                                @Override
                                public void onRefreshSuccess() {

                                }

                                @Override
                                public void onRefreshFailure(int code, RefreshTokenResponse response) {
                                    if (syncFinishedListener != null) {
                                        syncFinishedListener.onCheckFinished(false);
                                    } else {
                                        ToastUtils.show(AppConfig5.getInstance().getContext(), R.string.invalid_login);
                                        LoginActivity.start(AppConfig5.getInstance().getContext());
                                    }
                                }
                            });
                        }

                        return false;
                    }
                }
        );
    }

    /**
     * refreshToken's failure path calls both failure methods, the no-argument one first, so an
     * implementation that acts in both reacts twice per failure.
     */
    public interface RefreshTokenCallback {
        void onRefreshSuccess();

        @Deprecated
        void onRefreshFailure();

        void onRefreshFailure(int code, RefreshTokenResponse response);
    }

    /**
     * Uses the current user's refresh token and no callback.
     */
    public void refreshToken() {
        refreshToken(mUserInfo.getRefreshToken());
    }

    public void refreshToken(String refreshToken) {
        refreshToken(refreshToken, null);
    }


    /**
     * Logs a BI event, then asks the server for new tokens. On success the access token, refresh
     * token and expiry replace the current user's values and are saved; on failure the response
     * code is logged with REFRESH_TOKEN_ERROR before the callback hears of it.
     */
    public void refreshToken(String refreshToken, final RefreshTokenCallback callback) {
        BiTracker.getInstance().trackEvent(AccountManager.class.getName(), REFRESH_TOKEN);
        AccountSDKAPI.getInstance().refreshToken(AppConfig5.getInstance().getContext(),
                RefreshTokenRequest.instance(refreshToken),
                new AccountSDKAPIRestVolleyCallback<RefreshTokenResponse>() {
                    @Override
                    public void doSuccess(RefreshTokenResponse accountSDKAPIResponse) {
                        String accessToken = accountSDKAPIResponse.getData().getAccessToken();
                        String refreshToken = accountSDKAPIResponse.getData().getRefreshToken();
                        // Expiry arrives as a string; Long.valueOf throws NumberFormatException on
                        // a non-numeric value, which skips the save and the callback.
                        long expireIn = Long.valueOf(accountSDKAPIResponse.getData().getExpireIn());

                        //刷新accesstoken/refreshtoken
                        mUserInfo.setAccessToken(accessToken);
                        mUserInfo.setRefreshToken(refreshToken);
                        mUserInfo.setExpireIn(expireIn);
                        // Passing mUserInfo to itself makes every field compare equal, so nothing
                        // is copied; the call's effect is commitModify, which notifies observers
                        // and saves the new tokens.
                        updateUserInfo(mUserInfo);

                        if (callback != null) {
                            callback.onRefreshSuccess();
                        }
                    }

                    @Override
                    public boolean doFailed(int i, RefreshTokenResponse response) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put(ERROR_CODE, Integer.toString(response.getCode()));
                        BiTracker.getInstance().trackEventWithParamsMap(AccountManager.class.getName(), REFRESH_TOKEN_ERROR, map);
                        if (callback != null) {
                            callback.onRefreshFailure();
                            callback.onRefreshFailure(i, response);
                        }
                        return false;
                    }
                }
        );
    }

    /**
     * These legacy switches only write booleans to preferences; nothing in this class reads them
     * back.
     */
    @Deprecated
    public void openTrial() {
        mPreferenceHelper.putBoolean("is_support_trial", true);
    }

    @Deprecated
    public void closeTrial() {
        mPreferenceHelper.putBoolean("is_support_trial", false);
    }

    /**
     * The key holds the skip state, so opening interest writes false and closing writes true.
     */
    @Deprecated
    public void openInterest() {
        mPreferenceHelper.putBoolean("is_skip_interest", false);
    }

    @Deprecated
    public void closeInterest() {
        mPreferenceHelper.putBoolean("is_skip_interest", true);
    }

    @Deprecated
    public void hideCloseButton() {
        mPreferenceHelper.putBoolean("is_support_close_button", true);
    }

    @Deprecated
    public void showCloseButton() {
        mPreferenceHelper.putBoolean("is_support_close_button", false);
    }

    @Deprecated
    public void supportSavePassword() {
        mPreferenceHelper.putBoolean("is_support_save_password", true);
    }

    @Deprecated
    public void notSupportSavePassword() {
        mPreferenceHelper.putBoolean("is_support_save_password", false);
    }

    /**
     * The key holds the disabled state, so opening mail registration writes false.
     */
    @Deprecated
    public void openRegisterMail() {
        mPreferenceHelper.putBoolean("is_mail_register_disabled", false);
    }

    @Deprecated
    public void closeRegisterMail() {
        mPreferenceHelper.putBoolean("is_mail_register_disabled", true);
    }

    /**
     * 返回登录页面结束回调接口
     */
    public OnLoginPageFinishListener getOnLoginPageFinishListener() {
        return mOnLoginPageFinishListener;
    }

    /**
     * 设置登录页面结束回调接口
     */
    public void setOnLoginPageFinishListener(OnLoginPageFinishListener onLoginPageFinishListener) {
        mOnLoginPageFinishListener = onLoginPageFinishListener;
    }

    /**
     * Writes empty strings instead of removing keys; the getters treat empty as absent, so
     * getPreviousPassword returns "" without attempting decryption.
     */
    public void clearPreviousUserInfoHistory() {
        mPreferenceHelper.putString("previous_user_name", "");
        mPreferenceHelper.putString("previous_user_id", "");
        mPreferenceHelper.putString("previous_user_password", "");
    }

    public void setTemporaryOption(AccountOption option) {
        // Stays set until clearTemporaryOption; a later call replaces it.
        mTemporaryAccountOption = option;
    }

    protected AccountOption getTemporaryAccountOption() {
        return mTemporaryAccountOption;
    }

    public void clearTemporaryOption() {
        mTemporaryAccountOption = null;
    }

    public String getOfflinePackageName() {
        return offlinePackageName;
    }

    /**
     * Package-private, so only code in com.quavivik.account can set the name that
     * getOfflinePackageName returns.
     */
    void setOfflinePackageName(String packageName) {
        offlinePackageName = packageName;
    }
}
