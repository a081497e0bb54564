/*
 * Request that changes the username and email for the holder of an access token. Builder requires
 * the token and makes both changes optional through chained setters. toMapping always includes the
 * token but adds email and user_name only when they are non-empty, so a caller can change one
 * field without sending the other.
 */
package com.quavivik.account.api.model.req;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicBuilder;
import com.quavivik.account.api.model.base.BasicRequest;
import com.quavivik.account.api.model.base.MappingSwapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号信息修改
 */
public class ModifyAccountRequest implements BasicRequest, MappingSwapper {

    @SerializedName("user_name")
    private final String username;

    @SerializedName("email")
    private final String email;

    @SerializedName("access_token")
    private final String accessToken;


    /**
     * Fields that were never set on the Builder stay null here.
     */
    private ModifyAccountRequest(final Builder builder) {
        username = builder.username;
        email = builder.email;
        accessToken = builder.accessToken;
    }


    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String toString() {
        return "ModifyAccountRequest{"
                + "username='" + username + '\''
                + ", email='" + email + '\''
                + ", accessToken='" + accessToken + '\''
                + '}';
    }

    @Override
    public Map<String, Object> toMapping() {
        final Map<String, Object> map = new HashMap<>(2);
        map.put("access_token", getAccessToken());
        if (!TextUtils.isEmpty(getEmail())) {
            map.put("email", getEmail());
        }
        if (!TextUtils.isEmpty(getUsername())) {
            map.put("user_name", getUsername());
        }
        return map;
    }

    public static class Builder implements BasicBuilder<ModifyAccountRequest> {

        private String username;

        private String email;

        private String accessToken;


        /**
         * Only the token is required; username and email are added through the setters below
         * before build.
         */
        public Builder(String accessToken) {
            this.accessToken = accessToken;
        }

        public Builder setUsername(String username) {
            this.username = username;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }


        @Override
        public ModifyAccountRequest build() {
            return new ModifyAccountRequest(this);
        }
    }
}
