/*
 * Lets a page add a message to the message center for the logged-in user and answers through the
 * JS bridge with code 0 on success or -1 on failure. When no user is logged in, it stores nothing
 * and replies -1 with a not-logged-in message.
 */
package com.quavivik.browser.processor;

import android.app.Activity;
import android.content.Context;

import com.quavivik.browser.account.AccountIntruder;
import com.quavivik.browser.model.AddMessageData;
import com.quavivik.commbrowser.R;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.msgbox.domain.Message;

import app.proto.AppConfig5;
import app.proto.JSBridge;
import app.proto.JSCallback;
import app.proto.JSResponseBuilder;
import app.proto.JSActionHandler;
import app.proto.MessageCenter;

public class AddMessageDataProcessor implements JSActionHandler {

    @Override
    public <D extends BaseJSModelData> void process(Context context, D dataModel, String method, JSCallback jsCallback) {
        if (AccountIntruder.getInstance().isLogin()) {
            AddMessageData addMessageData = (AddMessageData) dataModel;
            // The user id is set before toMessage() so that the built message carries the current
            // user.
            addMessageData.setUserID(AppConfig5.getInstance().getUserId());
            Message message = addMessageData.toMessage();
            // The context is cast to Activity, so it must be one or the cast throws.
            boolean isAddSuccess = MessageCenter.getInstance((Activity) context).addMessage(message);
            JSBridge.callJSMethod(jsCallback, method, JSResponseBuilder.create()
                    .setCode(isAddSuccess ? 0 : -1)
                    .setMessage(context.getString(isAddSuccess ? R.string.web_browser_add_message_success : R.string.web_browser_add_message_fail)).build());
        } else {
            JSBridge.callJSMethod(jsCallback, method, JSResponseBuilder.create().
                    setCode(-1).setMessage(context.getString(R.string.web_browser_add_message_fail_no_login)).build());
        }
    }
}
