package com.quavivik.account.bi;

import com.google.gson.annotations.SerializedName;

/**
 * Where a registration came from, handed back to the login page: the page url and the page's own
 * extra data.
 */
public class AccountBISpecial {

    @SerializedName("page_url")
    private final String mPageUrl;
    @SerializedName("ext")
    private final String mExtJson;

    private AccountBISpecial(Builder builder) {
        mPageUrl = builder.mPageUrl;
        mExtJson = builder.mExtJson;
    }

    public static class Builder {
        private String mPageUrl;
        private String mExtJson;

        public Builder setPageUrl(String pageUrl) {
            mPageUrl = pageUrl;
            return this;
        }

        public Builder setExtJson(String extJson) {
            mExtJson = extJson;
            return this;
        }

        public AccountBISpecial build() {
            return new AccountBISpecial(this);
        }
    }
}
