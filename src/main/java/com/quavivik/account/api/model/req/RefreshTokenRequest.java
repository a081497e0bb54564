/*
 * Immutable request that carries a refresh token, made through its Builder or the instance
 * shortcut. Gson and toMapping both use the key "refresh_token", so the serialized form and the
 * map form carry the same single entry.
 */
package com.quavivik.account.api.model.req;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicBuilder;
import com.quavivik.account.api.model.base.BasicRequest;
import com.quavivik.account.api.model.base.MappingSwapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 刷新令牌请求
 */
public class RefreshTokenRequest implements BasicRequest, MappingSwapper {

    @SerializedName("refresh_token")
    private final String refreshToken;


    private RefreshTokenRequest(final Builder builder) {
        refreshToken = builder.refreshToken;
    }

    /**
     * Same as new Builder(refreshToken).build(); no check is made, so a null token is stored as
     * given.
     */
    public static RefreshTokenRequest instance(final String refreshToken) {
        return new Builder(refreshToken).build();
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public String toString() {
        // Prints the wire key refresh_token rather than the field name.
        return "RefreshTokenRequest{refresh_token='" + refreshToken + '\'' + '}';
    }

    @Override
    public Map<String, Object> toMapping() {
        final Map<String, Object> map = new HashMap<>(2);
        // Always put, even when null, so every map this returns has the key.
        map.put("refresh_token", getRefreshToken());
        return map;
    }

    public static class Builder implements BasicBuilder<RefreshTokenRequest> {

        private String refreshToken;


        public Builder(String refreshToken) {
            this.refreshToken = refreshToken;
        }


        @Override
        public RefreshTokenRequest build() {
            return new RefreshTokenRequest(this);
        }
    }
}
