/*
 * Immutable request that pairs an access token with a validity given in hours, which Gson
 * serializes as "access_token" and "validHour". Builder starts validHour at DEFAULT_VALID_HOUR,
 * and setValidHour can override it before build copies both values.
 */
package com.quavivik.account.api.model.req;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicBuilder;
import com.quavivik.account.api.model.base.BasicRequest;

public class AccessTokenTransferRequest implements BasicRequest {

    /**
     * Used when setValidHour is never called; 240 hours equals 10 days.
     */
    public static final int DEFAULT_VALID_HOUR = 240;


    @SerializedName("access_token")
    private final String accessToken;

    @SerializedName("validHour")
    private final int validHour;


    private AccessTokenTransferRequest(final Builder builder) {
        accessToken = builder.accessToken;
        validHour = builder.validHour;
    }


    public String getAccessToken() {
        return accessToken;
    }

    public int getValidHour() {
        return validHour;
    }

    @Override
    public String toString() {
        return "AccessTokenTransferRequest{" + "accessToken='" + accessToken + '\'' + ", validHour=" + validHour + '}';
    }

    public static class Builder implements BasicBuilder<AccessTokenTransferRequest> {

        private String accessToken;
        private int validHour = DEFAULT_VALID_HOUR;


        public Builder(String accessToken) {
            this.accessToken = accessToken;
        }

        /**
         * Accepts any int, including zero or a negative value, without a check, and returns this
         * so calls can be chained.
         */
        public Builder setValidHour(int validHour) {
            this.validHour = validHour;
            return this;
        }


        @Override
        public AccessTokenTransferRequest build() {
            return new AccessTokenTransferRequest(this);
        }
    }
}
