/*
 * Receives broadcast intents, reads the sourceId, data and fromId extras, and passes them with its
 * bridge to H5NotifyBridge.dispatch.
 */
package com.alibaba.sdk.android.feedback.xblink.h5notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class H5NotifyReceiver extends BroadcastReceiver {
    final H5NotifyBridge host;

    H5NotifyReceiver(H5NotifyBridge h5NotifyBridge) {
        this.host = h5NotifyBridge;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String sourceId = intent.getStringExtra("sourceId");
            String data = intent.getStringExtra("data");
            String fromId = intent.getStringExtra("fromId");
            // Both checks must pass: the action must match this string and the bridge's sourceIds
            // must contain the sourceId. Otherwise the broadcast is ignored.
            if ("com.alibaba.mobileim.ui.windvane.h5notify".equals(intent.getAction()) && this.host.sourceIds.contains(sourceId)) {
                H5NotifyBridge.dispatch(this.host, sourceId, fromId, data);
            }
        }
    }
}
