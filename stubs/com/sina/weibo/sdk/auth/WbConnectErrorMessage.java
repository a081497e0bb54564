// Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.WbConnectErrorMessage (sign-in): no Weibo app here, so sign-in fails at once.
package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK's sign-in error: a code and a message.
 */
public class WbConnectErrorMessage {

    private final String errorCode;
    private final String errorMessage;

    public WbConnectErrorMessage(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMessage;
    }
}
