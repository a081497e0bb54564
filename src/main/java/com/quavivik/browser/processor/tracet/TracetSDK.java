package com.quavivik.browser.processor.tracet;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's web fingerprint ("tracet" number): made once per install and kept in the
 * browser's preferences; pages get it in the TracetNo header and through the HNFP JS call.
 */
public class TracetSDK {

    private static final String PREFS = "web_browser_tracet";
    private static final String KEY_TRACET_NO = "tracet_no";

    public static synchronized String getTracetEncrypted(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String tracetNo = prefs.getString(KEY_TRACET_NO, null);
        if (tracetNo == null) {
            tracetNo = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TRACET_NO, tracetNo).apply();
        }
        return tracetNo;
    }
}
