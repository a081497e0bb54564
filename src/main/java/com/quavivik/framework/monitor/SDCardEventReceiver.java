/*
 * Turns external-storage broadcasts into mounted or unmounted calls on each registered listener.
 */
package com.quavivik.framework.monitor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.proto.EventReceiverHub;
import app.proto.SdCardListener;

/**
 * Tells its listeners when external storage is mounted or taken away.
 */
public class SDCardEventReceiver extends SystemEventReceiver<SdCardListener> {

	public SDCardEventReceiver(EventReceiverHub registry) {
		super(registry);
	}

	@Override
	public IntentFilter getIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		// Media broadcasts carry a file: data Uri, and a filter with actions but no scheme does
		// not match intents that have data.
		filter.addDataScheme("file");
		return filter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Unmounted, removed and eject all count as not mounted, so one removal can reach
		// listeners as several onSdCardUnmounted calls.
		boolean mounted = Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction());
		for (SdCardListener listener : listeners) {
			if (mounted) {
				listener.onSdCardMounted();
			} else {
				listener.onSdCardUnmounted();
			}
		}
	}
}
