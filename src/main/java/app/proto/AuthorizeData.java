/*
 * Gson-mapped holder for the tokens a host login returns: access and refresh tokens, a token type
 * and a business token. An Authorizer hands it to LiveKitEngine.authorize, which copies every
 * field into TokenStore. Later, the stored access and refresh tokens decide whether authorization
 * can be skipped.
 */
package app.proto;

import com.google.gson.annotations.SerializedName;

/**
 * 认证数据对象
 */
public class AuthorizeData {
    /*  --------------------- 基础参数 ------------------------------*/

    //产品自身登陆用户的AccessToken
    @SerializedName("accessToken")
    private String accessToken;
    //产品自身登陆用户的RefreshToken
    @SerializedName("refreshToken")
    private String refreshToken;
    //产品自身登陆用户Token的过期种类
    @SerializedName("tokenType")
    private int tokenType;
    //产品自身登陆用户的业务密钥
    @SerializedName("")
    private String bizToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public int getTokenType() {
        return tokenType;
    }

    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
    }

    /**
     * LiveKitEngine.authorize stores this value as the club auth. setCookies then writes it as the
     * cookie value.
     */
    public String getBizToken() {
        return bizToken;
    }

    public void setBizToken(String bizToken) {
        this.bizToken = bizToken;
    }

}
