/*
 * Builds the PendingIntents a push notification fires when it is tapped and when it is dismissed.
 */
package com.quavivik.pushsdk.service;

import android.app.PendingIntent;
import android.content.Context;

public interface IActionEventCreator {
	PendingIntent createActionEvent(Context context, String action, String webUrl);
	PendingIntent createDeleteActionEvent(Context context);
}
