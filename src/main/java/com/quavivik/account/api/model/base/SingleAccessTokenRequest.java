/*
 * Immutable request that carries only an access token, made through its nested Builder or the
 * instance shortcut. Gson sends the field as "access_token", and toMapping uses the same key, so
 * the serialized form and the map form carry one identical parameter.
 */
package com.quavivik.account.api.model.base;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Request only ask for access token.
 */
public class SingleAccessTokenRequest implements BasicRequest, MappingSwapper {

    @SerializedName("access_token")
    private final String accessToken;

    /**
     * The private constructor means Builder.build is the only way to make one, and the token is
     * copied once into a final field.
     */
    private SingleAccessTokenRequest(final Builder builder) {
        accessToken = builder.accessToken;
    }

    /**
     * Same as new Builder(accessToken).build(); no check is made, so a null token is stored as
     * given.
     */
    public static SingleAccessTokenRequest instance(final String accessToken) {
        return new Builder(accessToken).build();
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String toString() {
        return "SingleAccessTokenRequest{"
                + "accessToken='" + accessToken + '\''
                + '}';
    }

    @Override
    public Map<String, Object> toMapping() {
        // A capacity of 2 leaves room for the single entry; a null token is still put, so the key
        // is always present.
        final Map<String, Object> map = new HashMap<>(2);
        map.put("access_token", getAccessToken());
        return map;
    }

    public static class Builder implements BasicBuilder<SingleAccessTokenRequest> {

        private String accessToken;


        public Builder(final String accessToken) {
            this.accessToken = accessToken;
        }


        @Override
        public SingleAccessTokenRequest build() {
            return new SingleAccessTokenRequest(this);
        }
    }
}
