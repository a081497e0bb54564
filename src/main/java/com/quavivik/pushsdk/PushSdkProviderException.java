package com.quavivik.pushsdk;

/**
 * A push message that cannot be shown (e.g. no title or content).
 */
public class PushSdkProviderException extends Exception {
    public PushSdkProviderException(String message) {
        super(message);
    }
}
