/*
 * Login request that holds an account, a password, an optional SMS code and a login type. It
 * reaches the server in one of two forms. The Gson fields hold the password as stored. toMapping
 * instead passes the password through AccountUtils.encryptPassword and leaves out an empty SMS
 * code. toString uses the same encryptPassword output for the password.
 */
package com.quavivik.account.api.model.req;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicBuilder;
import com.quavivik.account.api.model.base.BasicRequest;
import com.quavivik.account.api.model.base.MappingSwapper;
import com.quavivik.account.utils.AccountUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求构建类
 */
public class AuthorizeRequest implements BasicRequest, MappingSwapper {


    @SerializedName("account")
    private final String account;

    @SerializedName("password")
    private final String password;

    @SerializedName("sms_code")
    private final String smsCode;

    @SerializedName("login_type")
    private final int loginType;


    private AuthorizeRequest(final Builder builder) {
        account = builder.account;
        password = builder.password;
        smsCode = builder.smsCode;
        loginType = builder.loginType;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public int getLoginType() {
        return loginType;
    }


    @Override
    public String toString() {
        // The password appears here after encryptPassword, not as stored.
        return "AuthorizeRequest{"
                + "account='" + account + '\''
                + ", password='" + AccountUtils.encryptPassword(password) + '\''
                + ", smsCode='" + smsCode + '\''
                + ", loginType=" + loginType
                + '}';
    }

    @Override
    public Map<String, Object> toMapping() {
        final Map<String, Object> map = new HashMap<>(4);
        map.put("account", getAccount());
        // The map gets the encryptPassword result, not the stored password.
        map.put("password", AccountUtils.encryptPassword(getPassword()));
        // TextUtils.isEmpty is true for null and for "", so a request built with setSmsCode("") or
        // with no code leaves sms_code out of the map. Account, password and login_type are always
        // present, which gives three or four entries.
        if (!TextUtils.isEmpty(getSmsCode())) {
            map.put("sms_code", getSmsCode());
        }
        map.put("login_type", getLoginType());
        return map;
    }

    public static class Builder implements BasicBuilder<AuthorizeRequest> {

        private String smsCode;
        private int loginType;
        private String account;
        private String password;


        public Builder(final String account, final String password) {
            // The login type starts at 1000 unless setLoginType replaces it before build.
            this.loginType = 1000;
            this.account = account;
            this.password = password;
        }


        public Builder setSmsCode(String smsCode) {
            this.smsCode = smsCode;
            return this;
        }

        /**
         * Any int is accepted without a check; returns this so calls can be chained.
         */
        public Builder setLoginType(int loginType) {
            this.loginType = loginType;
            return this;
        }


        @Override
        public AuthorizeRequest build() {
            return new AuthorizeRequest(this);
        }
    }

}
