/*
 * Asks the account layer to refresh the user token when a page requests it; both result callbacks
 * are empty, so no reply reaches the page through jsCallback.
 */
package com.quavivik.browser.processor;

import android.content.Context;

import com.quavivik.browser.account.AccountHandler;
import com.quavivik.browser.account.AccountIntruder;
import com.quavivik.js.BaseJSModelData;

import app.proto.JSCallback;
import app.proto.JSActionHandler;

public class ServiceRefreshTokenDataProcessor implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context context, D dataModel, String method, JSCallback jsCallback) {
        // The context, data model and method are not used here.
        AccountIntruder.getInstance().refreshToken(new AccountHandler.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {

            }
        });
    }
}
