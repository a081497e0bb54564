/*
 * Runs a Weibo SSO authorization through the Weibo SDK's SsoHandler and turns the result into a
 * SocialLoginInfo. The constructor makes sure the social SDK is set up, then builds the handler
 * from the context, which must be an Activity; getSsoHandler gives the handler to the owner. A
 * valid token yields the uid, the token and the lifetime left in seconds. These are saved through
 * SSOUtil before onSuccess is called. An invalid session, a cancel or an SDK error reaches the
 * listener as onFail or onCancel.
 */
package com.quavivik.account.social;

import android.app.Activity;
import android.content.Context;

import com.quavivik.account.utils.SSOUtil;
import com.quavivik.social.sdk.SocialPlatform;
import com.quavivik.social.sdk.SocialSDK;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.concurrent.TimeUnit;

public class WeiboLogin extends SocialLogin
{
    private SsoHandler          mSsoHandler;

    public WeiboLogin(Context context, OnSocialLoginListener onSocialLoginListener )
    {
        super(context, SocialPlatform.PLATFORM_SINA, onSocialLoginListener);
        // The SDK is set up before the SsoHandler is built from it.
        SocialSDK.initIfNecessity();
        mSsoHandler = new SsoHandler((Activity) mContext );
    }

    public SsoHandler getSsoHandler()
    {
        return mSsoHandler;
    }

    @Override
    public boolean login()
    {
        mSsoHandler.authorize( new WbAuthListener()
        {
            @Override
            public void onSuccess(Oauth2AccessToken authInfo )
            {
                // A token the SDK reports as not valid is turned into a failure with a fixed
                // message rather than passed on.
                final boolean isSessionValid = authInfo.isSessionValid();
                if (isSessionValid)
                {
                    String openID = authInfo.getUid();
                    String accessToken = authInfo.getToken();
                    // The SDK gives an absolute expiry time; subtracting now leaves the time
                    // remaining, e.g. an expiry 1,000,000 ms from now gives 1,000,000.
                    long expiresInMills = authInfo.getExpiresTime() - System.currentTimeMillis();
                    // Conversion truncates, so 1,000,000 ms becomes 1000 and 1,999 ms becomes 1.
                    long expiresInSeconds = TimeUnit.MILLISECONDS.toSeconds(expiresInMills);
                    String expiresIn = String.valueOf( expiresInSeconds );
                    SocialLoginInfo mSocialLoginInfo = new SocialLoginInfo();
                    mSocialLoginInfo.openID = openID;
                    mSocialLoginInfo.accessToken = accessToken;
                    mSocialLoginInfo.expiresIn = expiresIn;
                    mSocialLoginInfo.platformValue = mSocialPlatform.getValue();
                    // Saved before the listener is told, so SocialLoginManager.unBind can later
                    // clear them through SSOUtil.
                    SSOUtil.saveWeiboTokenAndUID( mContext, openID, accessToken );
                    if (mOnSocialLoginListener != null)
                    {
                        mOnSocialLoginListener.onSuccess( mSocialLoginInfo );
                    }
                }
                else
                {
                    if (mOnSocialLoginListener != null)
                    {
                        mOnSocialLoginListener.onFail( "weibo session is not valid" );
                    }
                }
            }

            @Override
            public void cancel()
            {
                if (mOnSocialLoginListener != null)
                {
                    mOnSocialLoginListener.onCancel();
                }
            }

            @Override
            public void onFailure(WbConnectErrorMessage authException )
            {
                if (mOnSocialLoginListener != null)
                {
                    // The listener receives the SDK error object's toString text as the failure
                    // message.
                    mOnSocialLoginListener.onFail( authException.toString() );
                }
            }
        } );
        // Returns true once authorization is requested; the result arrives later in the listener
        // above.
        return true;
    }
}
