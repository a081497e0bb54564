/*
 * Coordinates third-party logins for one Activity and what follows them. login picks a platform
 * class and gives it the shared mOnSocialLoginListener. On success, a signed-in user who is not a
 * guest has the credentials bound to their account through bindThirdParty; anyone else has them
 * forwarded to the SocialBindCallback, if one is set. Bind and unbind results go to the
 * IBindResultListener and to toasts, and binds are logged as analytics events. clear drops the
 * Activity and the static WeChat callback when the owner goes away.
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

import app.proto.AppConfig;
import app.proto.AppConfig5;
import app.proto.Logger;
import app.proto.ToastUtils;

public class SocialLoginManager
{

    /**
     * Set by login(Context, SocialPlatform), and so by the bind-listener overload too; the
     * callback overload keeps its WeixinLogin in a local.
     */
    private WeixinLogin    mWeixinLogin;

    /**
     * Created in the constructor so getSsoHandler has a handler before any login; each Weibo login
     * replaces it.
     */
    private WeiboLogin     mWeiboLogin;

    /**
     * Used for toasts and as the request context for binds; clear() sets it to null, and
     * bindThirdParty checks for that before toasting.
     */
    private Activity         mActivity;

    /**
     * Receives bind and unbind results; set through setIBindResultListener or the login overload
     * that takes an IBindResultListener.
     */
    private IBindResultListener mIBindResultListener;

    /**
     * Set only by the login overload that takes it. It stays in place for later logins, so they
     * report to the last callback given.
     */
    private SocialBindCallback mSocialBindCallback;

    /**
     * Every platform login started here shares this one listener, so all their results go through
     * the same routing.
     */
    private OnSocialLoginListener mOnSocialLoginListener = new OnSocialLoginListener()
                                                             {

                                                                 @Override
                                                                 public void onSuccess( final SocialLoginInfo socialLoginInfo )
                                                                 {
                                                                     Logger.d( "onSocialLoginListener success : " + socialLoginInfo );

                                                                     // Binding needs a real signed-in account; guests and
                                                                     // signed-out users go to the callback branch
                                                                     // instead.
                                                                     if (AccountManager.instance().isLogin() && !AccountManager.instance().getUserInfo().isGuest())
                                                                     {
                                                                         bindThirdParty( socialLoginInfo );
                                                                         Logger.i();
                                                                     }
                                                                     else
                                                                     {
                                                                         // With no callback set, a success for a guest or
                                                                         // signed-out user is only logged.
                                                                         if (mSocialBindCallback != null)
                                                                         {
                                                                             mSocialBindCallback
                                                                                     .onSocialBindSuccess( socialLoginInfo );
                                                                         }
                                                                         Logger.i(socialLoginInfo.toString());
                                                                     }

                                                                 }

                                                                 @Override
                                                                 public void onFail( String error )
                                                                 {
                                                                     Logger.d( "onSocialLoginListener failed : " + error );
                                                                     // Failures and cancels go only to the bind callback;
                                                                     // mIBindResultListener hears nothing of them.
                                                                     if (mSocialBindCallback != null)
                                                                     {
                                                                         mSocialBindCallback.onSocialBindFail( error );
                                                                     }
                                                                 }

                                                                 @Override
                                                                 public void onCancel()
                                                                 {
                                                                     Logger.d( "onSocialLoginListener cancel" );
                                                                     if (mSocialBindCallback != null)
                                                                     {
                                                                         mSocialBindCallback.onSocialBindCancel();
                                                                     }
                                                                 }

                                                             };

    /**
     * Building the Weibo login here casts the activity for its SsoHandler, so getSsoHandler works
     * even before login is called.
     */
    public SocialLoginManager(Activity activity )
    {
        this.mActivity = activity;
        mWeiboLogin = new WeiboLogin(activity, mOnSocialLoginListener );
    }

    /**
     * Returns the platform login's own result; a platform with no case starts nothing and returns
     * true.
     */
    public boolean login(Context context, SocialPlatform socialPlatform )
    {
        switch (socialPlatform)
        {
            case PLATFORM_QQ:
                QQLogin qqLogin = new QQLogin(context, mOnSocialLoginListener);
                return qqLogin.login();

            case PLATFORM_WEIXIN:
                mWeixinLogin = new WeixinLogin(context, mOnSocialLoginListener );
                return mWeixinLogin.login();

            case PLATFORM_SINA:
                mWeiboLogin = new WeiboLogin(context, mOnSocialLoginListener );
                return mWeiboLogin.login();
            default:
                return true;
        }
    }

    public boolean login(Context context, SocialPlatform socialPlatform, SocialBindCallback socialBindCallback )
    {
        // Replaced even with null, which keeps earlier callbacks from hearing later results.
        this.mSocialBindCallback = socialBindCallback;
        switch (socialPlatform)
        {
            case PLATFORM_QQ:
                QQLogin qqLogin = new QQLogin(context, mOnSocialLoginListener);
                return qqLogin.login();

            case PLATFORM_WEIXIN:
                // Kept local, so mWeixinLogin is left unchanged; the constructor registers the
                // WeChat callback statically, so the reply still arrives after this local goes out
                // of scope.
                WeixinLogin weixinLogin = new WeixinLogin(context, mOnSocialLoginListener );
                return weixinLogin.login();

            case PLATFORM_SINA:
                mWeiboLogin = new WeiboLogin(context, mOnSocialLoginListener );
                return mWeiboLogin.login();
            default:
                return true;
        }
    }

    /**
     * Stores the bind listener first so that a bind started by this login's success reports to it;
     * the bind callback is left as it was.
     */
    public boolean login(Context context, SocialPlatform socialPlatform, IBindResultListener bindListener )
    {
        setIBindResultListener( bindListener );
        return login( context, socialPlatform );
    }

    /**
     * Asks the server to unlink the platform from the account using the app's access token. On
     * success it shows a toast, informs the listener and, for Weibo, also wipes the Weibo token
     * and uid saved on the device.
     */
    public void unBind( final Context context, final int platformValue )
    {
        String token = AppConfig5.getInstance().getAccessToken();

        AccountSDKAPI.getInstance().thirdPartUnbind( context,
                new ThirdPartUnBindRequest.Builder( token, platformValue ).build(),
                new AccountSDKAPIRestVolleyCallback<ThirdPartUnBindResponse>()
                {

                    @Override
                    public void doSuccess(ThirdPartUnBindResponse response )
                    {
                        // 解绑第三方账号
                        ToastUtils.show( mActivity, R.string.unbind_success );
                        if (mIBindResultListener != null)
                        {
                            mIBindResultListener.onUnbindSuccess( platformValue );
                        }
                        if (platformValue == SocialPlatform.PLATFORM_SINA.getValue())
                        {
                            // WeiboLogin saved these through SSOUtil at login, so unlinking Weibo
                            // removes them.
                            SSOUtil.clearWeiboTokenAndUID( context );
                        }
                    }

                    @Override
                    public boolean doFailed(int code, ThirdPartUnBindResponse response )
                    {
                        if (mIBindResultListener != null)
                        {
                            mIBindResultListener.onUnbindFail( platformValue );
                        }
                        return true;
                    }
                } );
    }

    /**
     * 绑定第三方账号
     */
    public void bindThirdParty( SocialLoginInfo socialLoginInfo )
    {
        // Kept final so the anonymous callback below can use the same object; the analytics event
        // is started now and committed only when the request ends.
        final SocialLoginInfo finalSocialLoginInfo = socialLoginInfo;
        final AccountBIHelper biUtils = AccountBIHelper.getInstance().buildEvent(mActivity,
                "account_thirdparty_bind");
        // valueOf turns the stored int back into the enum; a platform with no case adds no "type"
        // field.
        switch (SocialPlatform.valueOf(socialLoginInfo.platformValue)) {
            case PLATFORM_QQ:
                biUtils.addExtData("type", "qq");
                break;
            case PLATFORM_WEIXIN:
                biUtils.addExtData("type", "wexin");
                break;
            case PLATFORM_SINA:
                biUtils.addExtData("type", "weibo");
                break;
            case PLATFORM_HUAWEI:
                biUtils.addExtData("type", "huawei");
                break;
        }
        // The user's own token is sent with the platform's openID and token, so the server links
        // them to the signed-in account.
        AccountAPI.bindThirdPart(socialLoginInfo.platformValue, socialLoginInfo.openID, socialLoginInfo.accessToken,
                AccountManager.instance().getUserToken(), new AccountApiCallBack<BaseAccountModel>(mActivity)
                {
                    @Override
                    public void onRequestSuccess( BaseAccountModel responseMode, int httpCode )
                    {
                        // A code of 0 with a listener set gives the success toast and
                        // onBindSuccess; otherwise the server's message is shown as a toast while
                        // an Activity remains.
                        if (responseMode.getCode() == 0 && mIBindResultListener != null)
                        {
                            if (mActivity != null)
                            {
                                ToastUtils.show(mActivity, R.string.bind_success);
                            }
                            mIBindResultListener.onBindSuccess( finalSocialLoginInfo.platformValue );
                        } else if (mActivity != null)
                        {
                            ToastUtils.show(mActivity, responseMode.getMessage());
                        }
                        // Logged as "success" whenever the request itself succeeded, even when the
                        // server code was not 0.
                        biUtils.addExtData("result", "success").commit();
                    }

                    /**
                     * 同时触发父类的的方法
                     * 绑定第三方接口请求失败
                     *
                     * @param responseMode
                     * @param httpCode
                     * @return true
                     */
                    @Override
                    public boolean onRequestFail( BaseAccountModel responseMode, int httpCode)
                    {
                        // The base-class handling runs first, then the bind listener is told.
                        super.onRequestFail(responseMode, httpCode);
                        if (mIBindResultListener != null)
                        {
                            // Code 0 gets a generic retry toast here; other codes get no toast
                            // from this method.
                            if (responseMode.getCode() == 0)
                            {
                                ToastUtils.show( mActivity, R.string.bindfail_tryagain );// 绑定失败
                            }
                            mIBindResultListener.onBindFail( finalSocialLoginInfo.platformValue );
                        }
                        // return_code records the server code as text, e.g. code 1001 becomes
                        // "1001".
                        biUtils.addExtData("result", "fail").addExtData("return_code", String.valueOf(responseMode.getCode())).commit();
                        return true;
                    }
                } );
    }

    /**
     * Starts the intent with request code 1 from the Activity passed in, which hides the field of
     * the same name.
     */
    protected void startCascadeActivity(Intent intent, final Activity mActivity) {
        mActivity.startActivityForResult(intent, 1);
    }

    public void setIBindResultListener( IBindResultListener iBindResultListener )
    {
        this.mIBindResultListener = iBindResultListener;
    }

    public OnSocialLoginListener getOnSocialLoginListener()
    {
        return mOnSocialLoginListener;
    }

    /**
     * Returns the handler of the WeiboLogin created last, either in the constructor or by a Weibo
     * login.
     */
    public SsoHandler getSsoHandler()
    {
        return mWeiboLogin.getSsoHandler();
    }

    /**
     * Logs a login result event with the platform turned into a logintype code. During the app's
     * first session it also logs the same data as "initial_login_result", then marks that session
     * finished through Prefs.
     */
    public static void AddBindLoginBI(Context context, boolean isSuccess, int resultCode, int platformValue, boolean isFirstLogin)
    {
        // A platform with no case leaves logintype empty.
        String logintype = "";
        switch (SocialPlatform.valueOf(platformValue)) {
            case PLATFORM_QQ:
                logintype = "2";
                break;
            case PLATFORM_WEIXIN:
                logintype = "3";
                break;
            case PLATFORM_SINA:
                logintype = "4";
                break;
            case PLATFORM_HUAWEI:
                logintype = "5";
                break;
        }
        // A failure is written as "fail{code}", e.g. resultCode 401 gives "fail{401}".
        String failstring = "fail" + "{" + resultCode + "}";
        AccountBIHelper
                .getInstance()
                .buildEvent(context, "login_login_result")
                .addExtData("result", isSuccess ? "success" : failstring)
                .addExtData("is_thirdpaty_first_login", isFirstLogin ? "1" : "0")
                .addExtData("logintype", logintype).commit();
        if (Prefs.isFirstUseAppSession()) {
            AccountBIHelper
                    .getInstance()
                    .buildEvent(context, "initial_login_result")
                    .addExtData("result", isSuccess ? "success" : failstring)
                    .addExtData("is_thirdpaty_first_login", isFirstLogin ? "1" : "0")
                    .addExtData("logintype", logintype).commit();
        }
        // Runs whether or not the initial event was sent.
        Prefs.setIsFirstUseAppSessionFinished();
    }

    /**
     * 释放,避免内存泄露
     */
    public void clear()
    {
        // The static WeChat callback refers to the last WeixinLogin and, through it, to that
        // login's context; setting it and the Activity to null lets both be collected.
        mActivity = null;
        BaseWXEntryActivity.setOnWXSendAuthCallback( null );
    }
}
