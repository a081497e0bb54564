/*
 * Immutable request that carries one cookie value, which Gson sends under the "club_auth_cookie"
 * key. The value is set only through the Builder constructor and copied once in build, so the
 * request cannot change after that.
 */
package com.quavivik.account.api.model.req;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicBuilder;
import com.quavivik.account.api.model.base.BasicRequest;

/**
 * 获取access_token
 */
public class AccessTokenConvertRequest implements BasicRequest {

    @SerializedName("club_auth_cookie")
    private final String clubAuthCookie;


    private AccessTokenConvertRequest(final Builder builder) {
        clubAuthCookie = builder.clubAuthCookie;
    }


    public String getClubAuthCookie() {
        return clubAuthCookie;
    }

    @Override
    public String toString() {
        return "AccessTokenConvertRequest{" + "clubAuthCookie='" + clubAuthCookie + '\'' + '}';
    }

    public static class Builder implements BasicBuilder<AccessTokenConvertRequest> {

        private String clubAuthCookie;


        /**
         * No check is made; a null or empty cookie is carried through to the request as given.
         */
        public Builder(String clubAuthCookie) {
            this.clubAuthCookie = clubAuthCookie;
        }


        @Override
        public AccessTokenConvertRequest build() {
            return new AccessTokenConvertRequest(this);
        }
    }
}
