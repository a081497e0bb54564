/*
 * Receives the QQ SDK's login result and passes it on to an OnSocialLoginListener. A completed
 * login is read as JSON for openid, access_token and expires_in. These values go into a
 * SocialLoginInfo tagged with the QQ platform value, are saved to preferences under QQLogin's
 * keys, and are then passed to onSuccess. A missing field becomes a generic retry failure, SDK
 * errors pass on their message, and a cancel is passed straight through. Each callback does
 * nothing for the caller when the listener is null.
 */
package com.quavivik.account.social;

import android.content.Context;

import com.quavivik.account.R;
import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.social.sdk.SocialPlatform;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import app.proto.AppConfig;
import app.proto.AppConfig5;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginListener implements IUiListener
{

    private Context                 mContext;
    private OnSocialLoginListener   mOnSocialLoginListener;

    public QQLoginListener(Context context, OnSocialLoginListener onSocialLoginListener)
    {
        this.mContext = context;
        this.mOnSocialLoginListener = onSocialLoginListener;
    }

    @Override
    public final void onComplete(Object response)
    {
        JSONObject jsonObject = (JSONObject) response;
        try
        {
            String openID = jsonObject.getString("openid");
            String accessToken = jsonObject.getString("access_token");
            // getString turns a numeric value into its text, so an expiry of 7776000 is kept as
            // "7776000".
            String expires = jsonObject.getString("expires_in");

            SocialLoginInfo mSocialLoginInfo = new SocialLoginInfo();
            mSocialLoginInfo.openID = openID;
            mSocialLoginInfo.accessToken = accessToken;
            mSocialLoginInfo.expiresIn = expires;
            mSocialLoginInfo.platformValue = SocialPlatform.PLATFORM_QQ.getValue();

            // Preferences are opened with the app-wide context from AppConfig5, not with mContext.
            PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(AppConfig5.getInstance().getContext());
            // Saved before onSuccess is called, so code in the listener can already read these
            // keys.
            preferenceHelper.putString( QQLogin.PREF_KEY_QQ_OPEN_ID, openID);
            preferenceHelper.putString(QQLogin.PREF_KEY_QQ_TOKEN, accessToken);
            preferenceHelper.putString(QQLogin.PREF_KEY_QQ_EXPIRE, expires);
            if (mOnSocialLoginListener != null)
            {
                mOnSocialLoginListener.onSuccess(mSocialLoginInfo);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            if (mOnSocialLoginListener != null)
            {
                // A missing or malformed field lands here, and the listener gets only a localized
                // retry message, not the JSON error.
                mOnSocialLoginListener.onFail(mContext.getString(R.string.error_tryagain));
            }
        }
    }

    @Override
    public void onError(UiError uiError)
    {
        if (mOnSocialLoginListener != null)
        {
            mOnSocialLoginListener.onFail(uiError.errorMessage);
        }
    }

    @Override
    public void onCancel()
    {
        if (mOnSocialLoginListener != null)
        {
            mOnSocialLoginListener.onCancel();
        }
    }
}
