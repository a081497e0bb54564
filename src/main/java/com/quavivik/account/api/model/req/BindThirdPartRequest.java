/*
 * Immutable request that links a third-party login to the account behind an access token. Gson
 * sends the party as an int under "third_party", along with the open id, the third-party token,
 * the access token and an optional third-party app id. Builder takes the four required values up
 * front; the app id is set only through setThirdPartyAppId and stays null otherwise.
 */
package com.quavivik.account.api.model.req;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicBuilder;
import com.quavivik.account.api.model.base.BasicRequest;

/**
 * 第三方绑定
 */
public class BindThirdPartRequest implements BasicRequest {

    @SerializedName("third_party")
    private final int thirdParty;

    @SerializedName("open_id")
    private final String openId;

    @SerializedName("third_party_access_token")
    private final String thirdPartyAccessToken;

    @SerializedName("access_token")
    private final String accessToken;

    @SerializedName("third_party_app_id")
    private final String thirdPartyAppId;


    /**
     * Copies every Builder field once; the request has no setters, so no value can change
     * afterwards.
     */
    private BindThirdPartRequest(final Builder builder) {
        thirdParty = builder.thirdParty;
        openId = builder.openId;
        thirdPartyAccessToken = builder.thirdPartyAccessToken;
        accessToken = builder.accessToken;
        thirdPartyAppId = builder.thirdPartyAppId;
    }

    public int getThirdParty() {
        return thirdParty;
    }

    public String getOpenId() {
        return openId;
    }

    public String getThirdPartyAccessToken() {
        return thirdPartyAccessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getThirdPartyAppId() {
        return thirdPartyAppId;
    }

    @Override
    public String toString() {
        // Prints all five fields, including both tokens, as stored.
        return "BindThirdPartRequest{"
                + "thirdParty=" + thirdParty
                + ", openId='" + openId + '\''
                + ", thirdPartyAccessToken='" + thirdPartyAccessToken + '\''
                + ", accessToken='" + accessToken + '\''
                + ", thirdPartyAppId='" + thirdPartyAppId + '\''
                + '}';
    }

    public static class Builder implements BasicBuilder<BindThirdPartRequest> {

        private int thirdParty;

        private String openId;

        private String thirdPartyAccessToken;

        private String accessToken;

        private String thirdPartyAppId;


        /**
         * The annotations are not enforced at run time in this constructor, which copies the
         * values as given.
         */
        public Builder(@NonNull int thirdParty, @NonNull String openId, @NonNull String thirdPartyAccessToken, @NonNull String accessToken) {
            this.thirdParty = thirdParty;
            this.openId = openId;
            this.thirdPartyAccessToken = thirdPartyAccessToken;
            this.accessToken = accessToken;
        }

        /**
         * Optional. If this is never called, thirdPartyAppId stays null, and Gson by default
         * leaves null fields out when it serializes. Returns this so calls can be chained.
         */
        public Builder setThirdPartyAppId(@NonNull String thirdPartyAppId) {
            this.thirdPartyAppId = thirdPartyAppId;
            return this;
        }

        @Override
        public BindThirdPartRequest build() {
            return new BindThirdPartRequest(this);
        }
    }
}
