package com.quavivik.account.api.model.req;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicBuilder;
import com.quavivik.account.api.model.base.BasicRequest;

/**
 * 验证身份，三方登录和游客登录请求Request封装
 */
public class ThirdPartLoginRequest implements BasicRequest {
    /**
     * `open_id`: open_id,为第三方提供； 如果是sns登录 open_id 与 access_token 对应
     */
    @SerializedName("open_id")
    private final String openId;

    /**
     * `access_token`: access_token,为第三方提供
     */
    @SerializedName("access_token")
    private final String accessToken;

    /**
     * `refresh_token`: refresh_token,为第三方提供,主要在sns登录中使用,
     */
    @SerializedName("refresh_token")
    private final String refreshToken;

    /**
     * `expire_in`: token时效（秒）,主要在sns登录中使用,
     */
    @SerializedName("expire_in")
    private final int expireIn;

    /**
     * `auth_type`: 注册方式  1,自理云 2，绝对学习，3，极速云速， 4，本地云学习，101，游客模式，102，账号密码
     */
    @SerializedName("auth_type")
    private final int authType;

    /**
     * `third_party`: 第三方编码 [1,微信 2,QQ,3, 微博  4, 撒点豆 11, 霍拉山 12 360, 21, facebook， 10 苹果用户]
     */
    @SerializedName("third_party")
    private final int thirdParty;

    /**
     * `user_name`: 唯一用户账号
     */
    @SerializedName("user_name")
    private final String username;

    /**
     * `is_register`: 1,必须进行注册，2不必要注册
     */
    @SerializedName("is_register")
    private final byte isRegister;

    /**
     * `source`: 渠道来源, 由服务端自动生成，
     */
    @SerializedName("source")
    private final String source;


    /**
     * `third_party_app_id`: 微博的appkey等 或 微信，
     * qq等或微信开放平台的appkey等 open_id &amp; access_token取决于开放平台的合作方式，看cafe平台如何来合作
     */
    @SerializedName("third_party_app_id")
    private final String thirdPartyAppId;

    /**
     * Copies every builder value. Optional values that were never set arrive as null, and numeric
     * ones as 0.
     */
    private ThirdPartLoginRequest(Builder builder) {
        this.openId = builder.openId;
        this.accessToken = builder.accessToken;
        this.refreshToken = builder.refreshToken;
        this.expireIn = builder.expireIn;
        this.authType = builder.authType;
        this.thirdParty = builder.thirdParty;
        this.username = builder.username;
        this.isRegister = builder.isRegister;
        this.source = builder.source;
        this.thirdPartyAppId = builder.thirdPartyAppId;
    }

    /**
     * 获取open_id,为第三方提供； 如果是sns登录 open_id 与 access_token 对应
     *
     * @return open_id,为第三方提供； 如果是sns登录 open_id 与 access_token 对应
     */
    public String getOpenId() {
        return openId;
    }

    /**
     * 返回该三方用户提供的AccessToken
     *
     * @return 三方用户提供的AccessToken
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * 返回refresh_token,为第三方提供,主要在sns登录中使用, 如果是sns登录 open_id 与 access_token 对应
     *
     * @return refresh_token,为第三方提供,主要在sns登录中使用, 如果是sns登录 open_id 与 access_token 对应
     */
    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * 返回expire_in: token时效（秒）,主要在sns登录中使用
     *
     * @return token时效（秒）,主要在sns登录中使用, 如果是sns登录 open_id 与 access_token 对应
     */
    public int getExpireIn() {
        return expireIn;
    }

    /**
     * 返回auth_type: 注册方式  1,自理云 2，绝对学习，3，极速云速， 4，本地云学习，101，游客模式，102，账号密码
     *
     * @return auth_type: 注册方式  1,自理云 2，绝对学习，3，极速云速， 4，本地云学习，101，游客模式，102，账号密码
     */
    public int getAuthType() {
        return authType;
    }

    /**
     * 获取third_party: 第三方编码 [1,微信 2,QQ,3, 微博  4, 撒点豆 11, 霍拉山 12 360, 21, facebook， 10 苹果用户]
     *
     * @return <hr> third_party: 第三方编码 [1,微信 2,QQ,3, 微博  4, 撒点豆 11, 霍拉山 12 360, 21, facebook， 10 苹果用户]
     */
    public int getThirdParty() {
        return thirdParty;
    }

    /**
     * 取唯一用户账号
     *
     * @return <hr> 唯一用户账号`user_name`: 唯一用户账号
     */
    public String getUsername() {
        return username;
    }

    /**
     * 取`is_register`: 1,必须进行注册，2不必要注册
     *
     * @return `is_register`: 1,必须进行注册，2不必要注册
     */
    public byte getIsRegister() {
        return isRegister;
    }


    /**
     * 获取 source, 由服务端自动生成，不需要修改
     *
     * @return source
     */
    public String getSource() {
        return source;
    }

    /**
     * 返回微博的appkey等 或 微信， qq等或微信开放平台的appkey等 open_id &amp; access_token取决于开放平台的合作方式，看cafe平台如何来合作
     *
     * @return 微博的appkey等 或 微信， qq等或微信开放平台的appkey等 open_id &amp; access_token
     * 取决于开放平台的合作方式，看cafe平台如何来合作
     */
    public String getThirdPartyAppId() {
        return thirdPartyAppId;
    }

    /**
     * 验证身份，获取三方登录和游客登录参数建造者
     */
    public static class Builder implements BasicBuilder<ThirdPartLoginRequest> {

        private String openId;
        private String accessToken;
        private String refreshToken;
        /**
         * Defaults to 0 when setExpireIn is not called. The value is a lifetime in seconds, for
         * example 7200 for two hours.
         */
        private int expireIn;
        /**
         * Set only through the constructor. Codes such as 101 (guest) and 102 (account and
         * password) select the login type on the server.
         */
        private int authType;
        private int thirdParty;
        private String username;
        /**
         * Defaults to 0, which is neither 1 (must register) nor 2 (no registration needed). Call
         * setIsRegister when the server must decide on registration.
         */
        private byte isRegister;
        /**
         * The field notes say the source is generated by the server. It is normally left unset and
         * sent only if a caller overrides it.
         */
        private String source;
        private String thirdPartyAppId;

        /**
         * 构造函数
         *
         * @param openId      三方访问用户的open_id，此处必须
         * @param accessToken 三方访问的用户AccessToken，此处必须
         * @param authType    注册方式  1,自理云 2，绝对学习，3，极速云速， 4，本地云学习，5，pad 终端,101，游客模式，102，账号密码<br>
         * @param thirdParty  第三方编号 1,微信 2,QQ,3, 微博 4, 撒点豆 11, 霍拉山 12 360, 13 mac_pc_android 18;mac_pc_ios
         *                    19,fb 20 魔趣
         */
        public Builder(String openId,
                       String accessToken,
                       int authType,
                       int thirdParty
        ) {
            // The open id and access token are the two values described as required. They must
            // belong to the same third-party user, since for social login they are paired.
            this.openId = openId;
            this.accessToken = accessToken;
            this.authType = authType;
            // The thirdParty code is independent of authType. A guest login still carries a
            // thirdParty value, even if it is 0.
            this.thirdParty = thirdParty;
        }

        /**
         * 设置 refresh_token,为第三方提供,主要在sns登录中使用, 如果是sns登录 open_id 与 access_token 对应
         *
         * @param refreshToken refresh_token,为第三方提供,主要在sns登录中使用, 如果是sns登录 open_id 与 access_token 对应
         * @return Builder
         */
        public Builder setRefreshToken(String refreshToken) {
            // Used mainly for social login together with expireIn. Leaving it unset keeps it null.
            this.refreshToken = refreshToken;
            return this;
        }

        /**
         * 设置 token时效（秒）,主要在sns登录中使用, 如果是sns登录 open_id 与 access_token 对应
         *
         * @param expireIn token时效（秒）,主要在sns登录中使用, 如果是sns登录 open_id 与 access_token 对应
         * @return Builder
         */
        public Builder setExpireIn(int expireIn) {
            // No check is made on the value. A negative or zero lifetime is sent as given.
            this.expireIn = expireIn;
            return this;
        }

        /**
         * 设置唯一用户账号`user_name`: 唯一用户账号
         *
         * @param username 用户账号
         * @return ThirdPartLoginRequest.Builder
         */
        public Builder setUsername(String username) {
            // A user name is needed only when binding to an existing account; otherwise it stays
            // null.
            this.username = username;
            return this;
        }

        /**
         * 设置 `is_register`: 1,必须进行注册，2不必要注册
         *
         * @param isRegister `is_register`: 1,必须进行注册，2不必要注册
         * @return ThirdPartLoginRequest.Builder
         */
        public Builder setIsRegister(byte isRegister) {
            // Takes a byte, so literals must be cast, for example (byte) 1 to force registration.
            this.isRegister = isRegister;
            return this;
        }

        /**
         * 设置 渠道来源
         *
         * @param source 渠道来源，由服务端自动生成
         * @return ThirdPartLoginRequest.Builder
         */
        public Builder setSource(String source) {
            // Overrides the server-generated channel source. Leave it unset unless the server
            // expects a client value.
            this.source = source;
            return this;
        }

        /**
         * 设置微博的appkey等 或 微信， qq等或微信开放平台的appkey等 open_id &amp; access_token取决于开放平台的合作方式，看cafe平台如何来合作
         *
         * @param thirdPartyAppId 微博的appkey等 或 微信， qq等或微信开放平台的appkey等 open_id &amp; access_token取决于开放平台的合作方式，看cafe平台如何来合作
         * @return ThirdPartLoginRequest.Builder
         */
        public Builder setThirdPartyAppId(String thirdPartyAppId) {
            // The app id must be the one that issued the open id and access token, or the third
            // party will not recognise the pair.
            this.thirdPartyAppId = thirdPartyAppId;
            return this;
        }

        @Override
        public ThirdPartLoginRequest build() {
            // build performs no validation, so required values missing from the constructor reach
            // the server as null.
            return new ThirdPartLoginRequest(this);
        }
    }

    @Override
    public String toString() {
        return "ThirdPartLoginRequest{" + "openId='" + openId + '\'' + ", accessToken='" + (accessToken == null ? null : "***") + '\'' + "," +
                " refreshToken='" + (refreshToken == null ? null : "***") + '\'' + ", expireIn=" + expireIn + ", authType=" + authType + ", "
                + "thirdParty=" + thirdParty + ", username='" + username + '\'' + ", isRegister=" + isRegister + ", "
                + "source='" + source + '\'' + ", thirdPartyAppId='" + thirdPartyAppId + '\'' + '}';
    }
}
