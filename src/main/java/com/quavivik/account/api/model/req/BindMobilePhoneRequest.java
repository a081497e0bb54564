/*
 * Immutable request that binds a mobile number to the account behind an access token, confirmed by
 * an SMS code. Gson sends "access_token", "mobile" and "sms_code". The Builder constructor takes
 * all three values and is the only way to make one, and build copies them into final fields.
 */
package com.quavivik.account.api.model.req;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicBuilder;
import com.quavivik.account.api.model.base.BasicRequest;

/**
 * 绑定手机号
 */
public class BindMobilePhoneRequest implements BasicRequest {

    @SerializedName("access_token")
    private final String accessToken;

    @SerializedName("mobile")
    private final String mobile;

    @SerializedName("sms_code")
    private final String smsCode;


    private BindMobilePhoneRequest(final Builder builder) {
        accessToken = builder.accessToken;
        mobile = builder.mobile;
        smsCode = builder.smsCode;
    }


    public String getAccessToken() {
        return accessToken;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSmsCode() {
        return smsCode;
    }

    @Override
    public String toString() {
        // The output includes the token, the number and the code as stored.
        return "BindMobilePhoneRequest{"
                + "accessToken='" + accessToken + '\''
                + ", mobile='" + mobile + '\''
                + ", smsCode='" + smsCode + '\''
                + '}';
    }

    public static class Builder implements BasicBuilder<BindMobilePhoneRequest> {

        private String accessToken;

        private String mobile;

        private String smsCode;


        /**
         * There are no setters, so every field is fixed here; null values are accepted and passed
         * through without a check.
         */
        public Builder(String accessToken, String mobile, String smsCode) {
            this.accessToken = accessToken;
            this.mobile = mobile;
            this.smsCode = smsCode;
        }

        @Override
        public BindMobilePhoneRequest build() {
            return new BindMobilePhoneRequest(this);
        }
    }
}
