/*
 * Deferred action that opens a scheme link on IndexActivity when invoked. It first clears the
 * stored scheme URL in AppPreferences, then opens the link and notifies SchemeLaunchHelper,
 * returning null in place of Unit.
 */
package com.quavivik.ralnotor.module.main.ui;

import kotlin.jvm.functions.Function0;

import app.proto.AppPreferences;
import app.proto.SchemeLaunchHelper;
import app.proto.SchemeManager;
import kotlin.Unit;

class IndexActivityPendingSchemeOpener implements Function0<Unit> {
    final IndexActivity activity;
    final String scheme;

    IndexActivityPendingSchemeOpener(IndexActivity activity, String scheme) {
        this.activity = activity;
        this.scheme = scheme;
    }

    @Override
    public Unit invoke() {
        AppPreferences.getInstance().setSchemeUrl("");
        SchemeManager.getInstance().open(activity, scheme);
        SchemeLaunchHelper.INSTANCE.onLaunched(activity);
        return null;
    }
}
