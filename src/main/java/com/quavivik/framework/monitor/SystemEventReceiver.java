/*
 * Base class for broadcast receivers that stay registered with the hub only while they have
 * listeners. addListener registers this receiver with the filter from getIntentFilter when the
 * list is still empty, and removeListener unregisters it once the list becomes empty. onReceive
 * does nothing here, so subclasses handle dispatch.
 */
package com.quavivik.framework.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

import app.proto.CollectionUtils;
import app.proto.EventReceiverHub;

/**
 * 系统事件接收器：第一个监听者加入时注册，最后一个监听者移除时注销。
 *
 * @param <LISTENER>
 */
public abstract class SystemEventReceiver<LISTENER> extends BroadcastReceiver {

	protected EventReceiverHub registry;

	public SystemEventReceiver(EventReceiverHub registry) {
		super();

		this.registry = registry;
	}

	/**
	 * Shared with subclasses, which loop over it to notify listeners. Its emptiness decides when
	 * to register and unregister.
	 */
	protected List<LISTENER> listeners = new ArrayList<LISTENER>();

	public abstract IntentFilter getIntentFilter();

	public void addListener(LISTENER listener) {
		// The check runs before the add, so only the first listener triggers registration.
		if(CollectionUtils.isEmpty(listeners)) {
			registry.registerReceiver(getIntentFilter(), this);
		}

		if(listener != null)
			listeners.add(listener);
	}

	public void removeListener(LISTENER listener) {
		listeners.remove(listener);
		if(CollectionUtils.isEmpty(listeners)) {
			registry.unregisterReceiver(this);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
	}


}
