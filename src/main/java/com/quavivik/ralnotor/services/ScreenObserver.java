/*
 * Turns the system's screen-on and screen-off broadcasts into calls on one listener. startObserve
 * stores the listener and registers a receiver for both actions on the given context, and
 * stopObserve unregisters it. The receiver reads the listener field on each broadcast, so the last
 * listener passed is the one called.
 */
package com.quavivik.ralnotor.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the screen turns on or off (the system's screen broadcasts), from
 * startObserve until stopObserve.
 */
public class ScreenObserver {
    private final Context context;
    private ScreenStateListener listener;

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two registered actions arrive here; any other action would be ignored.
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                listener.onScreenOff();
            }
        }
    };

    public ScreenObserver(Context context) {
        this.context = context;
    }

    public void startObserve(ScreenStateListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(screenReceiver, filter);
    }

    public void stopObserve() {
        context.unregisterReceiver(screenReceiver);
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();
    }
}
