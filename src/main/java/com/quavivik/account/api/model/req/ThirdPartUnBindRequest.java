package com.quavivik.account.api.model.req;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicBuilder;
import com.quavivik.account.api.model.base.BasicRequest;

/**
 * 第三方解除绑定请求Request封装类<br>
 */
public class ThirdPartUnBindRequest implements BasicRequest {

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
     * Both values come from the builder constructor, so neither can be skipped, though neither is
     * checked.
     */
    private ThirdPartUnBindRequest(Builder builder) {
        this.accessToken = builder.accessToken;
        this.thirdPart = builder.thirdPart;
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
     * 获取`third_party`:  第三方编码 [1,微信 2,雷单闪显示QQ,3, 微博  4, 撒点豆 11, 霍拉山 12 360]
     *
     * @return <hr> `third_party`: 第三方编码 [1,微信 2,QQ,3, 微博  4, 撒点豆 11, 霍拉山 12 360， 21 facebook
     * 10 苹果用户]
     */
    public int getThirdPart() {
        return thirdPart;
    }

    /**
     * 解除第三方绑定请求Request建造者<br>
     */
    public static class Builder implements BasicBuilder<ThirdPartUnBindRequest> {

        private String accessToken;
        private int thirdPart;

        /**
         * 构造函数
         *
         * @param accessToken `access_token`: 访问令牌
         * @param thirdPart   `third_party`: 第三方编码 [1,微信 2,QQ,3, 微博  4, 撒点豆 11, 霍拉山 12 360, 17, 游客模式]
         */
        public Builder(String accessToken, int thirdPart) {
            // The token is the account's own access token. The thirdPart code selects which single
            // binding to remove, for example 1 for WeChat.
            this.accessToken = accessToken;
            this.thirdPart = thirdPart;
        }

        @Override
        public ThirdPartUnBindRequest build() {
            // Each call returns a new immutable request from the builder's current values.
            return new ThirdPartUnBindRequest(this);
        }
    }

    @Override
    public String toString() {
        return "ThirdPartUnBindRequest{" + "accessToken='" + accessToken + '\'' + ", thirdPart=" + thirdPart + '}';
    }
}
