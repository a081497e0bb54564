package com.quavivik.hostintercepter.policy;

/**
 * Rewrites a request URL's host to a backup domain.
 */
public interface ReplacePolicy {

    enum POLICY {
        SIMPLE
    }

    String replace(String originHost);
}
