/*
 * Opens the login screen for a page when no user is logged in; when a user already is, it replies
 * -1 with an already-logged-in message.
 */
package com.quavivik.browser.processor;

import android.content.Context;

import com.quavivik.browser.account.AccountIntruder;
import com.quavivik.commbrowser.R;
import com.quavivik.js.BaseJSModelData;

import app.proto.JSBridge;
import app.proto.JSCallback;
import app.proto.JSResponseBuilder;
import app.proto.JSActionHandler;

public class ServiceLoginDataProcessor implements JSActionHandler {

    @Override
    public <D extends BaseJSModelData> void process(Context context, D dataModel, String method, JSCallback jsCallback) {
        AccountIntruder accountIntruder = AccountIntruder.getInstance();
        if (!accountIntruder.isLogin()) {
            // This branch sends no reply through the bridge, so this handler tells the page
            // nothing about the login.
            accountIntruder.startLoginActivity(context);
        } else {
            JSBridge.callJSMethod(jsCallback, method, JSResponseBuilder.create().setCode(-1).setMessage(context.getString(R.string.user_already_login)).build());
        }
    }

}
