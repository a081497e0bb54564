/*
 * Listens for connectivity broadcasts and passes the current active network to each registered
 * listener.
 */
package com.quavivik.framework.monitor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.proto.EventReceiverHub;
import app.proto.NetworkListener;

/**
 * Tells its listeners the active network whenever connectivity changes (null when offline).
 */
public class NetworkEventReceiver extends SystemEventReceiver<NetworkListener> {

	public NetworkEventReceiver(EventReceiverHub registry) {
		super(registry);
	}

	@Override
	public IntentFilter getIntentFilter() {
		return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Looked up on each broadcast; if the service is missing every listener gets null, the
		// same as offline, and getActiveNetworkInfo is queried once per listener rather than once
		// per broadcast.
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkListener listener : listeners) {
			listener.onNetworkChanged(connectivity == null ? null : connectivity.getActiveNetworkInfo());
		}
	}
}
