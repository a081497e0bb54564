package com.quavivik.ralnotor.account.pass;

/**
 * The pass auth cookie handed to the web views: name, value, the domains it is set on and its expiry.
 */
public class CookieModel {

    private String cookieName;
    private String cookieValue;
    private String cookieDomains;
    private long expireAt;

    public void setCookieName(String cookieName) {
        this.cookieName = cookieName;
    }

    public void setCookieValue(String cookieValue) {
        this.cookieValue = cookieValue;
    }

    public void setCookieDomains(String cookieDomains) {
        this.cookieDomains = cookieDomains;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public String getCookieName() {
        return cookieName;
    }

    public String getCookieValue() {
        return cookieValue;
    }

    public String getCookieDomains() {
        return cookieDomains;
    }

    public long getExpireAt() {
        return expireAt;
    }
}
