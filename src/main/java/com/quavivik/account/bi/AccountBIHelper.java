package com.quavivik.account.bi;

import android.app.Activity;
import android.content.Context;

import app.proto.BiEventBuilder;

/**
 * The account screens' analytics: one event per buildEvent ... commit, sent through the app's
 * BI builder, and page time for the account activities.
 */
public class AccountBIHelper {

    private BiEventBuilder mEvent;

    /** A new helper each call, so an event being built never mixes with another caller's. */
    public static AccountBIHelper getInstance() {
        return new AccountBIHelper();
    }

    private AccountBIHelper() {
    }

    public AccountBIHelper buildEvent(Context context, String eventKey) {
        mEvent = BiEventBuilder.getInstance().begin(context, eventKey);
        return this;
    }

    public AccountBIHelper addExtData(String key, String value) {
        mEvent.addParam(key, value);
        return this;
    }

    public void commit() {
        mEvent.commit();
    }

    public void onResumeActivity(Activity activity) {
        BiEventBuilder.getInstance().startActivity(activity);
    }

    public void onPauseActivity(Activity activity) {
        BiEventBuilder.getInstance().endActivity(activity);
    }
}
