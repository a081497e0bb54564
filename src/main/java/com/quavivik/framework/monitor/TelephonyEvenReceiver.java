/*
 * Tracks phone call state through TelephonyManager callbacks instead of broadcasts, reusing the
 * base listener list. The add and remove overrides cast to TelephonyListener and delegate to
 * methods that start call-state listening on the first listener and stop it when the list empties.
 * phoneStateListener passes each call-state change to every listener in the list.
 */
package com.quavivik.framework.monitor;

import android.content.Context;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.proto.CollectionUtils;
import app.proto.EventReceiverHub;
import app.proto.TelephonyListener;

public class TelephonyEvenReceiver extends SystemEventReceiver {

	private TelephonyManager telephonyManager;
	
	@Override
	public IntentFilter getIntentFilter() {
		// No filter is needed, since this class never registers itself with the hub as a broadcast
		// receiver.
		return null;
	}
	
	@Override
	public void removeListener(Object listener) {
		// An object that is not a TelephonyListener throws ClassCastException here.
		removeTelephonyListener((TelephonyListener)listener);
	}

	@Override
	public void addListener(Object listener) {
		addTelephonyListener((TelephonyListener)listener);
	}

	public TelephonyEvenReceiver(EventReceiverHub registry) {
		super(registry);

		// The registry must have a context at construction time, because the add and remove
		// methods need this manager.
		telephonyManager = (TelephonyManager) registry.getContext().getSystemService(Context.TELEPHONY_SERVICE);
	}

	private PhoneStateListener phoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			// Any state other than the three handled below is ignored.
			switch (state) {
			// 电话闲置
			case TelephonyManager.CALL_STATE_IDLE:
				for(Object listener : listeners) {
					((TelephonyListener) listener).onCallIdle();
				}
				break;
			// 通话中
			case TelephonyManager.CALL_STATE_OFFHOOK:
				for(Object listener : listeners) {
					((TelephonyListener) listener).onCallOffhook();
				}
				break;
			// 来电响铃
			case TelephonyManager.CALL_STATE_RINGING:
				for(Object listener : listeners) {
					((TelephonyListener) listener).onCallRinging();
				}
				break;
			default:
				break;
			}

		}
	};

	public void addTelephonyListener(TelephonyListener telephonyListener) {
		// CALL_STATE events only start when the list goes from empty to non-empty.
		if(CollectionUtils.isEmpty(listeners)) {
			// 监听电话
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}

		if(telephonyListener != null)
			listeners.add(telephonyListener);
	}

	public void removeTelephonyListener(TelephonyListener listener) {
		listeners.remove(listener);
		if(CollectionUtils.isEmpty(listeners)) {
			// LISTEN_NONE stops callbacks for this listener. This also runs when removing from an
			// already empty list.
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}
}
