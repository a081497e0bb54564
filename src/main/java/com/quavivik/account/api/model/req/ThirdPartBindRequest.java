package com.quavivik.account.api.model.req;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicBuilder;
import com.quavivik.account.api.model.base.BasicRequest;

/**
 * 第三方绑定请求Request封装类<br>
 */
public class ThirdPartBindRequest implements BasicRequest {

    /**
     * `access_token`: 访问令牌
     */
    @SerializedName("access_token")
    private final String accessToken;

    /**
     * `third_party`: 第三方编码 [1,微信 2,QQ,3, 微博  4, 撒点豆 11, 霍拉山 12 360]
     */
    @SerializedName("third_party")
    private final int thirdPart;

    /**
     * `open_id`: open_id,为第三方提供
     */
    @SerializedName("open_id")
    private final String openId;

    /**
     * `user_name`: 唯一用户账号
     */
    @SerializedName("user_name")
    private final String username;

    /**
     * `password`: 密码
     */
    @SerializedName("password")
    private final String password;

    /**
     * `third_party_app_id`: 第三方APP_ID
     */
    @SerializedName("third_party_app_id")
    private final String thirdPartAppId;

    /**
     * Every value comes from the builder. Fields never set stay null, and thirdPart stays 0.
     */
    private ThirdPartBindRequest(Builder builder) {
        this.accessToken = builder.accessToken;
        this.thirdPart = builder.thirdPart;
        this.openId = builder.openId;
        this.username = builder.username;
        this.password = builder.password;
        this.thirdPartAppId = builder.thirdPartAppId;
    }

    /**
     * 获取`access_token`: 访问令牌
     *
     * @return <hr> `access_token`: 访问令牌
     */
    public String getAccessToken() {
        return accessToken;
    }


    /**
     * 获取`third_party`:  第三方编码 [1,微信 2,雷单闪显示QQ,3, 微博  4, 撒点豆 11, 霍拉山 12 360, 21, facebook 1000苹果 ]
     *
     * @return <hr> `third_party`: 第三方编码 [1,微信 2,QQ,3, 微博  4, 撒点豆 11, 霍拉山 12 360, 17, 游客模式]
     */
    public int getThirdPart() {
        return thirdPart;
    }

    /**
     * 获取`open_id`: open_id,为第三方提供
     *
     * @return <hr> `open_id`: open_id,为第三方提供
     */
    public String getOpenId() {
        return openId;
    }

    /**
     * 获取唯一用户账号
     *
     * @return <hr> 唯一用户账号`user_name`: 唯一用户账号
     */
    public String getUsername() {
        return username;
    }

    /**
     * 获取密码`password`: 密码
     *
     * @return <hr> 密码`password`: 密码
     */
    public String getPassword() {
        return password;
    }

    /**
     * 获取微博的appkey等 或 微信， qq等或微信开放平台的appkey等 open_id &amp; access_token取决于开放平台的合作方式，看cafe平台如何来合作
     *
     * @return 微博的appkey等 或 微信， qq等或微信开放平台的appkey等 open_id &amp; access_token取决于开放平台的合作方式，看cafe平台如何来合作
     */
    public String getThirdPartAppId() {
        return thirdPartAppId;
    }

    /**
     * 第三方绑定请求Request建造者<br>
     */
    public static class Builder implements BasicBuilder<ThirdPartBindRequest> {

        /**
         * The builder has no required arguments. Which of token, open id, user name and password
         * are needed depends on the binding mode, and build checks none of them.
         */
        private String accessToken;
        /**
         * There is no default third party. If setThirdPart is never called, 0 is sent, which is
         * outside the listed codes.
         */
        private int thirdPart;
        private String openId;
        private String username;
        private String password;
        private String thirdPartAppId;

        /**
         * 设置`access_token`: 访问令牌
         *
         * @param accessToken `access_token`: 访问令牌
         * @return 第三方绑定请求Request建造者
         */
        public Builder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }


        /**
         * 设置`third_party`: 第三方编码 [1,微信 2,QQ,3, 微博  4, 撒点豆 11, 霍拉山 12 360, 21, facebook, 1000苹果]
         *
         * @param thirdPart `third_party`: 第三方编码 [1,微信 2,QQ,3, 微博  4, 撒点豆 11, 霍拉山 12 360, 21, facebook,
         *                  1000,apple]
         * @return 第三方绑定请求Request建造者
         */
        public Builder setThirdPart(int thirdPart) {
            // The code is sent as given and must match the server's third_party list, for example
            // 1 for WeChat or 2 for QQ.
            this.thirdPart = thirdPart;
            return this;
        }

        /**
         * 设置`open_id`: open_id,为第三方提供
         *
         * @param openId `open_id`: open_id,为第三方提供
         * @return 第三方绑定请求Request建造者
         */
        public Builder setOpenId(String openId) {
            // The open id must come from the same third party and app id as the rest of the
            // request.
            this.openId = openId;
            return this;
        }

        /**
         * 设置唯一用户账号
         *
         * @param username 唯一用户账号`user_name`: 唯一用户账号
         * @return 第三方绑定请求Request建造者
         */
        public Builder setUsername(String username) {
            this.username = username;
            return this;
        }

        /**
         * 设置密码`password`: 密码
         *
         * @param password 密码`password`: 密码
         * @return 第三方绑定请求Request建造者
         */
        public Builder setPassword(String password) {
            // The password is stored and sent as given; no encryption is applied in this class,
            // unlike SetPasswordRequest.
            this.password = password;
            return this;
        }


        /**
         * 设置微博的appkey等 或 微信， qq等或微信开放平台的appkey等 open_id &amp; access_token取决于开放平台的合作方式，看cafe平台如何来合作
         *
         * @param thirdPartAppId 微博的appkey等 或 微信， qq等或微信开放平台的appkey等 open_id &amp; access_token取决于开放平台的合作方式，看cafe平台如何来合作
         * @return 第三方绑定请求Request建造者
         */
        public Builder setThirdPartAppId(String thirdPartAppId) {
            // Identifies which app on the third party issued the open id. Leaving it unset sends
            // no third_party_app_id with Gson's default null handling.
            this.thirdPartAppId = thirdPartAppId;
            return this;
        }

        @Override
        public ThirdPartBindRequest build() {
            // Any combination of set and unset values is accepted; validation is left to the
            // server.
            return new ThirdPartBindRequest(this);
        }
    }

    @Override
    public String toString() {
        return "ThirdPartBindRequest{" + "accessToken='***'" + ", thirdPart=" + thirdPart +
                ", openId='" + openId + '\'' + ", username='" + username + '\'' + ", password='***'"
                + ", thirdPartAppId='" + thirdPartAppId + '\'' + '}';
    }
}
