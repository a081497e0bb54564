/*
 * A broadcast receiver whose onReceive does nothing with the delivered intent, so every broadcast
 * it gets is ignored.
 */
package com.quavivik.ralnotor.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DaemonMessageReceiver extends BroadcastReceiver
{
    private final String remindType = "course_remind";

    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
