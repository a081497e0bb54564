/*
 * Starts a QQ login through the Tencent SDK, first logging out any session that is still valid so
 * the user authorizes again. The result arrives later in a QQLoginListener, which also stores the
 * credentials under the three preference keys declared here.
 */
package com.quavivik.account.social;

import android.app.Activity;
import android.content.Context;

import com.quavivik.social.sdk.SocialPlatform;
import com.quavivik.social.sdk.SocialSDK;
import com.tencent.tauth.Tencent;

public class QQLogin extends SocialLogin
{
    public static final String PREF_KEY_QQ_OPEN_ID = "pref_key_qq_open_id";
    public static final String PREF_KEY_QQ_TOKEN = "pref_key_qq_token";
    public static final String PREF_KEY_QQ_EXPIRE = "pref_key_qq_expire";

    public QQLogin(Context context, OnSocialLoginListener onSocialLoginListener)
    {
        super(context, SocialPlatform.PLATFORM_QQ, onSocialLoginListener);
    }

    @Override
    public boolean login()
    {
        Tencent tencent = SocialSDK.getTencent(mContext);
        if (tencent.isSessionValid())
        {
            tencent.logout(mContext);
        }
        // The SDK call needs an Activity, so the context passed to the constructor must be one for
        // this cast to work.
        tencent.login((Activity) mContext, SocialSDK.getQQScope(mContext), new QQLoginListener(mContext, mOnSocialLoginListener));
        // true only means the request was started; the outcome reaches the listener later.
        return true;
    }
}
