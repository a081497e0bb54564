/*
 * Holds the result of a login as eight final fields set once in the constructor: the user's
 * identifier and profile text, an anonymous flag, and three tokens. Getters return each field
 * unchanged. toString prints the profile fields verbatim but replaces each non-null token with a
 * fixed mask, so log output shows only whether a token is present.
 */
package com.ralnotor.module.login;

public final class LoginUserInfo {

    final long identifier;

    final String loginname;

    final String nickname;

    final String mood;

    /**
     * Not derived from the tokens or from LoginTokenTypes; whatever the caller passes is kept.
     */
    final boolean isAnonymous;

    final String serverToken;

    final String accessToken;

    final String refreshToken;

    /**
     * The last three parameters are token Strings in the order server, access, refresh; swapping
     * them still compiles, so position is the only guard.
     */
    public LoginUserInfo(
            long identifier,
            String loginname,
            String nickname,
            String mood,
            boolean isAnonymous,
            String serverToken,
            String accessToken,
            String refreshToken) {
        this.identifier = identifier;
        this.loginname = loginname;
        this.nickname = nickname;
        this.mood = mood;
        this.isAnonymous = isAnonymous;
        this.serverToken = serverToken;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }


    /**
     * 用户标识
     */
    public long getIdentifier() {
        return identifier;
    }

    /**
     * 登陆帐号
     */
    public String getLoginname() {
        return loginname;
    }

    /**
     * 昵称
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * 心情
     */
    public String getMood() {
        return mood;
    }

    /**
     * 是否是匿名用户
     */
    public boolean getIsAnonymous() {
        return isAnonymous;
    }

    /**
     * 服务端token
     */
    public String getServerToken() {
        return serverToken;
    }

    /**
     * 登陆的Access Token
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * 登录的Refresh Token
     */
    public String getRefreshToken() {
        return refreshToken;
    }


    /**
     * The three token values are masked in the output.
     */
    @Override
    public String toString() {
        // Example: with accessToken null and refreshToken set, the output contains
        // accessToken=null and refreshToken=***, while loginname and nickname are never masked.
        return "LoginUserInfo{" +
                "identifier=" + identifier +
                ",loginname=" + loginname +
                ",nickname=" + nickname +
                ",mood=" + mood +
                ",isAnonymous=" + isAnonymous +
                ",serverToken=" + (serverToken == null ? "null" : "***") +
                ",accessToken=" + (accessToken == null ? "null" : "***") +
                ",refreshToken=" + (refreshToken == null ? "null" : "***") +
                "}";

    }

}
