package com.quavivik.browser.processor.tracet;

import android.content.Context;

/** The X5 browser's side of {@link TracetSDK}: both browsers give pages the same number. */
public class X5TracetSDK {

    public static String getTracetEncrypted(Context context) {
        return TracetSDK.getTracetEncrypted(context);
    }
}
