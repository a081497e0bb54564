// Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.WbAuthListener (sign-in): no Weibo app here, so sign-in fails at once.
package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK's sign-in listener.
 */
public interface WbAuthListener {

    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
