package com.quavivik.browser.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Warms up the X5 engine in the background so the first web page opens faster; if no X5 core
 * is present the browser falls back to the system WebView.
 */
public class PreLoadX5Service extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.initX5Environment(getApplicationContext(), null);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
