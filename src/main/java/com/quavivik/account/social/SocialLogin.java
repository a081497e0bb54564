/*
 * Base for platform logins: it holds the context, the platform and the listener that subclasses
 * notify, and each subclass decides how login starts authorization.
 */
package com.quavivik.account.social;

import android.content.Context;

import com.quavivik.social.sdk.SocialPlatform;

public abstract class SocialLogin
{
    protected Context mContext;
    protected OnSocialLoginListener mOnSocialLoginListener;
    protected SocialPlatform mSocialPlatform;

    public SocialLogin(Context context, SocialPlatform socialPlatform, OnSocialLoginListener onSocialLoginListener)
    {
        this.mContext = context;
        this.mSocialPlatform = socialPlatform;
        this.mOnSocialLoginListener = onSocialLoginListener;
    }

    public abstract boolean login();

}
