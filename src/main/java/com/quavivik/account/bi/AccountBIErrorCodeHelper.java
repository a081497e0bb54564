/*
 * Single shared instance that turns an AccountBIErrorCodeModel into one "account_error_code"
 * event. The event is built through AccountBIHelper with the app context from AppConfig5.
 */
package com.quavivik.account.bi;

import android.text.TextUtils;

import app.proto.AppConfig5;

/**
 * Reports login trace points ({@link AccountBIErrorCodeModel}) as the "account_error_code" BI
 * event, with the request or response they came with.
 */
public class AccountBIErrorCodeHelper {

    private static final AccountBIErrorCodeHelper INSTANCE = new AccountBIErrorCodeHelper();

    public static AccountBIErrorCodeHelper getInstance() {
        return INSTANCE;
    }

    private AccountBIErrorCodeHelper() {
    }

    public void commit(AccountBIErrorCodeModel model, Object detail) {
        // Node, url and data are always attached, with "" standing for a null or empty value.
        AccountBIHelper event = AccountBIHelper.getInstance()
                .buildEvent(AppConfig5.getInstance().getContext(), "account_error_code")
                .addExtData("node", TextUtils.isEmpty(model.getNodeName()) ? "" : model.getNodeName())
                .addExtData("url", TextUtils.isEmpty(model.getURL()) ? "" : model.getURL())
                .addExtData("data", TextUtils.isEmpty(model.getNetworkTransferData()) ? "" : model.getNetworkTransferData());
        // The error map and the detail are added only when non-null, as their toString text.
        if (model.getErrorInfoMap() != null) {
            event.addExtData("error", model.getErrorInfoMap().toString());
        }
        if (detail != null) {
            event.addExtData("detail", detail.toString());
        }
        // Sent once, after all ext data is in place.
        event.commit();
    }
}
