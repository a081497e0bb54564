/*
 * Logs in with WeChat in two steps. login puts this instance's callback in the static slot on
 * BaseWXEntryActivity and sends an authorization request through the WeChat API; the reply later
 * reaches onWXResp carrying a code. The code is exchanged at the WeChat OAuth access_token
 * endpoint, together with the app id and secret from SocialSDK, for an access token, openid,
 * expiry and refresh token. These become a SocialLoginInfo for the listener. The success, failure
 * and empty-code paths each clear the static callback. Because the constructor also registers it,
 * the most recently built WeixinLogin is the one that receives replies.
 */
package com.quavivik.account.social;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.account.R;
import com.quavivik.social.sdk.SocialPlatform;
import com.quavivik.social.sdk.SocialSDK;
import com.quavivik.social.sdk.wx.BaseWXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.proto.ApiConfig2;
import app.proto.ApiTransport;
import app.proto.GetApiRequest;
import app.proto.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinLogin extends SocialLogin
{
    /**
     * Held in a field so the same object can be registered by both the constructor and login.
     */
    private BaseWXEntryActivity.OnWXSendAuthCallback mOnWXSendAuthCallback = new BaseWXEntryActivity.OnWXSendAuthCallback()
                                                             {
                                                                 @Override
                                                                 public void onWXResp(final Context context, SendAuth.Resp resp )
                                                                 {
                                                                     // Captured as final so the request callback below
                                                                     // can use it.
                                                                     final String code = resp.code;
                                                                     // An empty or missing code is treated as the user
                                                                     // backing out and reported as a cancel, not as a
                                                                     // failure.
                                                                     if (!TextUtils.isEmpty( code ))
                                                                     {
                                                                         // Endpoint that swaps the one-time code for tokens;
                                                                         // the parameters below are added to this
                                                                         // GetApiRequest.
                                                                         String url = "https://api.weixin.qq.com/sns/oauth2/access_token";
                                                                         String version = "";
                                                                         GetApiRequest request = new GetApiRequest( url, version );
                                                                         // appid and secret come from SocialSDK for this
                                                                         // context; grant_type "authorization_code" is the
                                                                         // OAuth 2.0 value for exchanging a code.
                                                                         request.addParam( "appid", SocialSDK.getWeixinKey( context ) )
                                                                                 .addParam( "secret", SocialSDK.getWeixinSecret( context ) )
                                                                                 .addParam( "code", code )
                                                                                 .addParam( "grant_type", "authorization_code" );
                                                                         // Sent through the shared ApiTransport with a
                                                                         // default ApiConfig2; only the success and failure
                                                                         // callbacks do any work.
                                                                         ApiTransport.INSTANCE.execute( request, new RequestCallback()
                                                                         {
                                                                             @Override
                                                                             public void onRequestStart()
                                                                             {
                                                                             }

                                                                             @Override
                                                                             public void onRequestSuccess(int httpCode, String result )
                                                                             {
                                                                                 try
                                                                                 {
                                                                                     // result is the raw response body; if any of the
                                                                                     // four fields below is missing, getString throws and
                                                                                     // the catch reports a retry message.
                                                                                     JSONObject jsonObject = new JSONObject( result );
                                                                                     String accessToken = jsonObject.getString("access_token");
                                                                                     String openID = jsonObject.getString("openid");
                                                                                     String expires = jsonObject.getString("expires_in");
                                                                                     // refreshToken is filled only by this platform among
                                                                                     // the logins shown; expires_in is kept as text.
                                                                                     String refreshToken = jsonObject.getString("refresh_token");
                                                                                     SocialLoginInfo mSocialLoginInfo = new SocialLoginInfo();
                                                                                     mSocialLoginInfo.openID = openID;
                                                                                     mSocialLoginInfo.accessToken = accessToken;
                                                                                     mSocialLoginInfo.refreshToken = refreshToken;
                                                                                     mSocialLoginInfo.expiresIn = expires;
                                                                                     // The platform value is taken from the enum here,
                                                                                     // not from mSocialPlatform, though both name WeChat.
                                                                                     mSocialLoginInfo.platformValue = SocialPlatform.PLATFORM_WEIXIN.getValue();
                                                                                     if (mOnSocialLoginListener != null)
                                                                                     {
                                                                                         mOnSocialLoginListener.onSuccess( mSocialLoginInfo );
                                                                                     }
                                                                                 }
                                                                                 catch (JSONException e)
                                                                                 {
                                                                                     e.printStackTrace();
                                                                                     if (mOnSocialLoginListener != null)
                                                                                     {
                                                                                         // As with QQ, a parse failure gives the listener
                                                                                         // only a localized retry message, not the JSON
                                                                                         // error.
                                                                                         mOnSocialLoginListener.onFail( mContext.getString(R.string.error_tryagain) );
                                                                                     }
                                                                                 }
                                                                                 // Cleared after either parsing outcome, so a later
                                                                                 // reply cannot reach this finished login.
                                                                                 BaseWXEntryActivity.setOnWXSendAuthCallback( null );
                                                                             }

                                                                             @Override
                                                                             public void onRequestFail(
                                                                                     int statusCode, String errorString, Throwable error )
                                                                             {
                                                                                 // The transport's error text is passed on when there
                                                                                 // is any; otherwise the generic retry message is
                                                                                 // sent.
                                                                                 if(errorString != null)
                                                                                 {
                                                                                     if (mOnSocialLoginListener != null)
                                                                                     {
                                                                                         mOnSocialLoginListener.onFail( errorString );
                                                                                     }
                                                                                 }
                                                                                 else
                                                                                 {
                                                                                     if (mOnSocialLoginListener != null)
                                                                                     {
                                                                                         mOnSocialLoginListener.onFail( mContext.getString(R.string.error_tryagain) );
                                                                                     }
                                                                                 }
                                                                                 // Cleared on failure too, so a new login must
                                                                                 // register again before it gets a reply.
                                                                                 BaseWXEntryActivity.setOnWXSendAuthCallback( null );
                                                                             }

                                                                             @Override
                                                                             public void onRequestFinish()
                                                                             {
                                                                             }
                                                                         }, "", ApiConfig2.createDefault() );
                                                                     }
                                                                     else
                                                                     {
                                                                         if (mOnSocialLoginListener != null)
                                                                         {
                                                                             mOnSocialLoginListener.onCancel();
                                                                         }
                                                                         // Nothing is requested on this path, so the callback
                                                                         // is cleared at once.
                                                                         BaseWXEntryActivity.setOnWXSendAuthCallback( null );
                                                                     }
                                                                 }

                                                                 // Requests coming from WeChat are ignored; only auth
                                                                 // responses matter here.
                                                                 @Override
                                                                 public void onWXReq(Context context, SendAuth.Req req )
                                                                 {
                                                                 }

                                                             };

    /**
     * Registering in the constructor means a new WeixinLogin takes over the static slot from any
     * earlier one, even before its login is called.
     */
    public WeixinLogin(Context context, OnSocialLoginListener onSocialLoginListener )
    {
        super(context, SocialPlatform.PLATFORM_WEIXIN, onSocialLoginListener);
        BaseWXEntryActivity.setOnWXSendAuthCallback( mOnWXSendAuthCallback );
    }

    @Override
    public boolean login()
    {
        // Registered again because a finished exchange or SocialLoginManager.clear() sets the slot
        // to null; without this a second login on the same instance would never get its reply.
        BaseWXEntryActivity.setOnWXSendAuthCallback( mOnWXSendAuthCallback );
        SendAuth.Req req = new SendAuth.Req();
        // The scope comes from SocialSDK for this context.
        req.scope = SocialSDK.getWeixinScope(mContext);
        // Returns whether the WeChat API accepted the request; the login result comes later in
        // onWXResp.
        return SocialSDK.getWXAPI( mContext ).sendReq( req );
    }
}
