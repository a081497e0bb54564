package com.quavivik.account.bi;

import app.proto.AppConfig5;

/**
 * The "login_fail" BI event with the server's code and message.
 */
public final class AccountBIUtils {

    private AccountBIUtils() {
    }

    public static void uploadBI(int code, String message) {
        AccountBIHelper.getInstance().buildEvent(AppConfig5.getInstance().getContext(), "login_fail")
                .addExtData("code", String.valueOf(code))
                .addExtData("message", message == null ? "" : message)
                .commit();
    }
}
