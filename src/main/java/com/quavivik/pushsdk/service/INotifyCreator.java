/*
 * Shows a notification for a push message and returns its id; PushSdkService falls back to its own
 * display when a custom implementation returns -1.
 */
package com.quavivik.pushsdk.service;

import android.content.Context;
import android.content.pm.PackageManager;

import com.quavivik.pushsdk.PushSdkProviderException;
import com.quavivik.pushsdk.model.QuavivikPushMessage;

public interface INotifyCreator {
	int createShowNotify(Context context, QuavivikPushMessage message) throws PushSdkProviderException, PackageManager.NameNotFoundException;
}
