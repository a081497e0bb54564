package com.quavivik.account.api.model.req;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicBuilder;
import com.quavivik.account.api.model.base.BasicRequest;
import com.quavivik.account.api.model.base.MappingSwapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新用户个人信息请求Request封装 <p/>
 */
public class UpdateUserInfoRequest implements BasicRequest, MappingSwapper {

    /**
     * `nick_name`: 昵称
     */
    @SerializedName("nick_name")
    private String nickName;

    /**
     * `birthday`: 生日
     */
    @SerializedName("birthday")
    private String birthday;

    /**
     * `gender`: 性别
     */
    @SerializedName("gender")
    private int gender;

    /**
     * `signature`: 个性签名
     */
    @SerializedName("signature")
    private String signature;

    /**
     * `access_token`: 访问令牌
     */
    @SerializedName("access_token")
    private String accessToken;

    private UpdateUserInfoRequest(Builder builder) {
        this.nickName = builder.nickName;
        this.birthday = builder.birthday;
        this.gender = builder.gender;
        this.signature = builder.signature;
        this.accessToken = builder.accessToken;
    }

    /**
     * 获取`nick_name`: 昵称
     *
     * @return <hr> `nick_name`: 昵称
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * 获取`birthday`: 生日
     *
     * @return `birthday`: 生日
     */
    public String getBirthday() {
        return birthday;
    }

    /**
     * 获取`gender`: 性别
     *
     * @return <hr> `gender`: 性别
     */
    public int getGender() {
        return gender;
    }

    /**
     * 获取`signature`: 个性签名
     *
     * @return <hr> `signature`: 个性签名
     */
    public String getSignature() {
        return signature;
    }

    /**
     * 获取`access_token`: 访问令牌
     *
     * @return <hr> `access_token`: 访问令牌
     */
    public String getAccessToken() {
        return accessToken;
    }


    @Override
    public String toString() {
        return "UpdateUserInfoRequest{" + "nickName='" + nickName + '\'' + ", birthday='" + birthday + '\'' + ", gender="
                + gender + ", signature='" + signature + '\'' + ", accessToken='" + accessToken + '\'' + '}';
    }

    @Override
    public Map<String, Object> toMapping() {
        // At most five keys are put below, so capacity 8 avoids a resize.
        Map<String, Object> body = new HashMap<>(8);
        // access_token is always put, even when null, because the server needs it to identify the
        // user.
        body.put("access_token", getAccessToken());

        // Empty strings count as "not set" and are left out of the body. A nickname, birthday or
        // signature therefore cannot be cleared to empty through this request.
        if (!TextUtils.isEmpty(getNickName())) {
            body.put("nick_name", getNickName());
        }
        if (!TextUtils.isEmpty(getBirthday())) {
            body.put("birthday", getBirthday());
        }
        // -1 is the builder default meaning "leave gender unchanged". Any other value, including
        // 0, is sent.
        if (getGender() != -1) {
            body.put("gender", getGender());
        }
        if (!TextUtils.isEmpty(getSignature())) {
            body.put("signature", getSignature());
        }

        // Only changed fields are included, so the server updates just those and keeps the rest.
        return body;
    }

    /**
     * 更新用户个人信息请求Request建造者 <p/>
     */
    public static class Builder implements BasicBuilder<UpdateUserInfoRequest> {

        private String nickName;
        private String birthday;
        /**
         * -1 marks gender as not set, matching the check in toMapping. Do not use -1 as a real
         * gender value.
         */
        private int gender = -1;
        private String signature;
        private String accessToken;

        /**
         * 构造函数
         */
        public Builder() {
        }

        /**
         * 设置`nick_name`: 昵称
         *
         * @param nickName `nick_name`: 昵称
         * @return <hr> 更新用户个人信息请求Request建造者
         */
        public Builder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        /**
         * 设置`birthday`: 生日
         *
         * @param birthday `birthday`: 生日
         * @return <hr> 更新用户个人信息请求Request建造者
         */
        public Builder setBirthday(String birthday) {
            this.birthday = birthday;
            return this;
        }

        /**
         * 设置`gender`: 性别
         *
         * @param gender `gender`: 性别
         * @return <hr> 更新用户个人信息请求Request建造者
         */
        public Builder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        /**
         * 设置`signature`: 个性签名
         *
         * @param signature `signature`: 个性签名
         * @return <hr> 更新用户个人信息请求Request建造者
         */
        public Builder setSignature(String signature) {
            this.signature = signature;
            return this;
        }

        /**
         * 设置`access_token`: 访问令牌
         *
         * @param accessToken `access_token`: 访问令牌
         * @return <hr> 更新用户个人信息请求Request建造者
         */
        public Builder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        @Override
        public UpdateUserInfoRequest build() {
            return new UpdateUserInfoRequest(this);
        }
    }
}
