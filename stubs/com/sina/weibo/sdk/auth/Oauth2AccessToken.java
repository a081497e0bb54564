// Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.Oauth2AccessToken (sign-in): no Weibo app here, so sign-in fails at once.
package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK's access token: uid, token and expiry time (ms).
 */
public class Oauth2AccessToken {

    private String uid;
    private String token;
    private long expiresTime;

    public boolean isSessionValid() {
        return token != null && token.length() > 0;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
