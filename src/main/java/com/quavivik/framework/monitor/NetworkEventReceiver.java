package com.quavivik.framework.monitor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.proto.EventReceiverHub;
import app.proto.NetworkListener;

/**
 * Tells its listeners the active network (null when offline) on each connectivity change.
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
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
		for (NetworkListener listener : listeners) {
			listener.onNetworkChanged(networkInfo);
		}
	}
}
