// Stand-in for JPush's cn.jpush.android.service.JPushMessageReceiver: a receiver that ignores every broadcast (no push service here).
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
