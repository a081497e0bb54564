/*
 * Starts third-party social sign-in and binds or unbinds those accounts on the server. Each login
 * call builds a platform helper that reports to one shared listener. On success, a signed-in
 * non-guest user gets the result bound to their account through bindThirdParty. Otherwise the
 * result goes to the H5 bind callback, if one is set. The activity, the bind-result listener and
 * the H5 callback are shared fields that later calls reuse, and clear() drops the activity and the
 * WeChat auth callback. The static AddBindLoginBI records login analytics on its own.
 */
package com.quavivik.account.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavivik.account.AccountManager;
import com.quavivik.account.IBindResultListener;
import com.quavivik.account.Prefs;
import com.quavivik.account.R;
import com.quavivik.account.api.AccountAPI;
import com.quavivik.account.api.AccountApiCallBack;
import com.quavivik.account.api.AccountSDKAPI;
import com.quavivik.account.api.AccountSDKAPIRestVolleyCallback;
import com.quavivik.account.api.BaseAccountModel;
import com.quavivik.account.api.model.req.ThirdPartUnBindRequest;
import com.quavivik.account.api.model.resp.ThirdPartUnBindResponse;
import com.quavivik.account.bi.AccountBIHelper;
import com.quavivik.account.html5.SocialBindCallback;
import com.quavivik.account.utils.SSOUtil;
import com.quavivik.social.sdk.SocialPlatform;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.quavivik.social.sdk.wx.BaseWXEntryActivity;

import app.proto.Logger;
import app.proto.ToastUtils;
import app.proto.AppConfig5;

/**
 * @description: 集合各类三方登录，具体登录操作委托QQLogin，WeixinLogin，WeiboLogin三个类处理<br/>
 */
public class X5SocialLoginManager {

    /**
     * Set by the constructor and nulled by clear(); the bind callbacks skip their toasts when it
     * is null.
     */
    private Activity mActivity;

    private IBindResultListener mIBindResultListener;


    /**
     * Created in the constructor so getSsoHandler has an instance before any login. It is replaced
     * on every Sina login.
     */
    private WeiboLogin mWeiboLogin;
    private WeixinLogin mWeixinLogin;

    private SocialBindCallback mSocialBindCallback;

    /**
     * Shared by every login overload and exposed through getOnSocialLoginListener, so all
     * platforms report here.
     */
    private OnSocialLoginListener mOnSocialLoginListener = new OnSocialLoginListener() {

        @Override
        public void onSuccess(SocialLoginInfo socialLoginInfo) {

            Logger.d("onSocialLoginListener success : " + socialLoginInfo);

            // Binding needs a signed-in, non-guest user. Guests and signed-out users get the info
            // through the H5 callback instead.
            if (AccountManager.instance().isLogin() && !AccountManager.instance().getUserInfo().isGuest()) { //已经登陆
                bindThirdParty(socialLoginInfo);
                Logger.i();
            } else {
                if (mSocialBindCallback != null)
                    mSocialBindCallback.onSocialBindSuccess(socialLoginInfo);

                Logger.i(socialLoginInfo.toString());
            }
        }

        @Override
        public void onFail(String errorMsg) {
            Logger.d("onSocialLoginListener failed : " + errorMsg);

            if (mSocialBindCallback != null)
                mSocialBindCallback.onSocialBindFail(errorMsg);

        }

        @Override
        public void onCancel() {
            Logger.d("onSocialLoginListener cancel");

            if (mSocialBindCallback != null)
                mSocialBindCallback.onSocialBindCancel();
        }
    };


    public X5SocialLoginManager(Activity activity) {
        mActivity = activity;

        mWeiboLogin = new WeiboLogin(activity, mOnSocialLoginListener);

    }

    /**
     * Returns whatever the platform helper's login() returns. Platforms with no case, such as
     * PLATFORM_HUAWEI, start nothing and return true.
     */
    public boolean login(Context context, SocialPlatform socialPlatform) {

        switch (socialPlatform) {
            case PLATFORM_SINA:
                mWeiboLogin = new WeiboLogin(context, mOnSocialLoginListener);
                return mWeiboLogin.login();
            case PLATFORM_QQ:
                return new QQLogin(context, mOnSocialLoginListener).login();
            case PLATFORM_WEIXIN:
                mWeixinLogin = new WeixinLogin(context, mOnSocialLoginListener);
                return mWeixinLogin.login();

        }

        return true;
    }

    /**
     * 从H5调过来的三方登录，为和原生的区分（原生的走第一个回调，H5走这个回调）
     */
    public boolean login(Context context, SocialPlatform socialPlatform, SocialBindCallback socialBindCallback) {

        // The callback stays set after this call, so later native logins through the other
        // overloads also report to it.
        mSocialBindCallback = socialBindCallback;

        switch (socialPlatform) {
            case PLATFORM_SINA:
                mWeiboLogin = new WeiboLogin(context, mOnSocialLoginListener);
                return mWeiboLogin.login();
            case PLATFORM_QQ:
                return new QQLogin(context, mOnSocialLoginListener).login();
            case PLATFORM_WEIXIN:
                return new WeixinLogin(context, mOnSocialLoginListener).login();

        }

        return true;
    }


    /**
     * The listener is set before dispatching so that a bind after this login reports to it.
     */
    public boolean login(Context context, SocialPlatform socialPlatform, IBindResultListener bindResultListener) {
        setIBindResultListener(bindResultListener);
        return login(context, socialPlatform);
    }

    /**
     * 解除绑定
     */
    public void unBind(final Context context, final int platformValue) {

        // Unbinding sends the access token from AppConfig5, while bindThirdParty sends
        // AccountManager's user token.
        String access_token = AppConfig5.getInstance().getAccessToken();

        ThirdPartUnBindRequest.Builder builder = new ThirdPartUnBindRequest.Builder(access_token, platformValue);

        AccountSDKAPI.getInstance().thirdPartUnbind(context, builder.build(), new AccountSDKAPIRestVolleyCallback<ThirdPartUnBindResponse>() {

            @Override
            public void doSuccess(ThirdPartUnBindResponse response) {
                ToastUtils.show(mActivity, R.string.unbind_success);
                if (mIBindResultListener != null) {
                    mIBindResultListener.onUnbindSuccess(platformValue);
                }
                // The stored Weibo token and UID are cleared only after a successful Weibo unbind.
                if (platformValue == SocialPlatform.PLATFORM_SINA.getValue()) {
                    SSOUtil.clearWeiboTokenAndUID(context);
                }
            }

            @Override
            public boolean doFailed(int code, ThirdPartUnBindResponse exceptionModel) {
                if (mIBindResultListener != null) {
                    mIBindResultListener.onUnbindFail(platformValue);
                }
                return true;
            }

        });


    }


    public void bindThirdParty(final SocialLoginInfo socialLoginInfo) {

        // The event is built before the request, and exactly one callback adds a result and
        // commits it. The "type" field is set only for the four listed platforms.
        final AccountBIHelper biUtils = AccountBIHelper.getInstance().buildEvent(mActivity, "account_thirdparty_bind");

        switch (SocialPlatform.valueOf(socialLoginInfo.platformValue)) {
            case PLATFORM_WEIXIN:
                biUtils.addExtData("type", "wexin");
                break;
            case PLATFORM_SINA:
                biUtils.addExtData("type", "weibo");
                break;
            case PLATFORM_QQ:
                biUtils.addExtData("type", "qq");
                break;
            case PLATFORM_HUAWEI:
                biUtils.addExtData("type", "huawei");
                break;
        }

        AccountAPI.bindThirdPart(socialLoginInfo.platformValue, socialLoginInfo.openID, socialLoginInfo.accessToken, AccountManager.instance().getUserToken(), new AccountApiCallBack<BaseAccountModel>(mActivity) {

            @Override
            public void onRequestSuccess(BaseAccountModel baseAccountModel, int requestTag) {
                // A success toast needs both code 0 and a listener. With code 0 but no listener,
                // the else branch shows the server message instead.
                if (baseAccountModel.getCode() == 0 && mIBindResultListener != null) {
                    if (mActivity != null) {
                        ToastUtils.show(mActivity, R.string.bind_success);
                    }
                    mIBindResultListener.onBindSuccess(socialLoginInfo.platformValue);
                } else {
                    if (mActivity != null) {
                        ToastUtils.show(mActivity, baseAccountModel.getMessage());
                    }
                }

                // Records "success" for any response that reaches this callback, whatever its
                // code.
                biUtils.addExtData("result", "success").commit();
            }

            @Override
            public boolean onRequestFail(BaseAccountModel baseAccountModel, int requestTag) {
                super.onRequestFail(baseAccountModel, requestTag);
                // The toast only fires for code 0. Other codes rely on the handling in super.
                // onBindFail fires for every code.
                if (mIBindResultListener != null) {
                    if (baseAccountModel.getCode() == 0) {
                        ToastUtils.show(mActivity, R.string.bindfail_tryagain);
                    }
                    mIBindResultListener.onBindFail(socialLoginInfo.platformValue);
                }
                // The failure event carries the model's code as return_code, alongside the "fail"
                // result.
                biUtils.addExtData("result", "fail")
                        .addExtData("return_code", String.valueOf(baseAccountModel.getCode())).commit();

                return true;
            }

        });
    }

    protected void startCascadeActivity(Intent intent, Activity ac) {
        // The result comes back to ac's onActivityResult under request code 0x01.
        ac.startActivityForResult(intent, 0x01);
    }

    public void setIBindResultListener(IBindResultListener bindResultListener) {
        mIBindResultListener = bindResultListener;
    }

    public OnSocialLoginListener getOnSocialLoginListener() {
        return mOnSocialLoginListener;
    }

    public SsoHandler getSsoHandler() {
        // Returns the handler of the newest WeiboLogin: the one from the constructor, or the one
        // from the last Sina login.
        return mWeiboLogin.getSsoHandler();
    }

    /**
     * 添加绑定login
     */
    public static void AddBindLoginBI(Context context, boolean success, int errorCode, int platform, boolean isThirdPartyFirstLogin) {
        // Stays empty for platforms without a case, so the event is still sent with a blank
        // logintype.
        String type = "";
        switch (SocialPlatform.valueOf(platform)) {
            case PLATFORM_WEIXIN:
                type = "3";
                break;
            case PLATFORM_SINA:
                type = "4";
                break;
            case PLATFORM_QQ:
                type = "2";
                break;
            case PLATFORM_HUAWEI:
                type = "5";
                break;
        }

        // A failure is recorded as "fail{code}"; for example, errorCode 1001 gives "fail{1001}".
        AccountBIHelper.getInstance()
                .buildEvent(context, "login_login_result")
                .addExtData("result", success ? "success" : ("fail{" + errorCode + "}"))
                .addExtData("is_thirdpaty_first_login", isThirdPartyFirstLogin ? "1" : "0")
                .addExtData("logintype", type)
                .commit();


        // The second event goes out only while the first-use session flag is set. The line after
        // it clears that flag on every call, so at most one call per first session sends it.
        if (Prefs.isFirstUseAppSession()) {
            AccountBIHelper.getInstance()
                    .buildEvent(context, "initial_login_result")
                    .addExtData("result", success ? "success" : ("fail{" + errorCode + "}"))
                    .addExtData("is_thirdpaty_first_login", isThirdPartyFirstLogin ? "1" : "0")
                    .addExtData("logintype", type)
                    .commit();
        }

        Prefs.setIsFirstUseAppSessionFinished();
    }

    /**
     * Call when the host activity goes away: later bind callbacks skip their toasts, and the
     * WeChat entry activity stops delivering auth results.
     */
    public void clear() {
        this.mActivity = null;


        // 移除

        BaseWXEntryActivity.setOnWXSendAuthCallback(null);

    }
}
