/*
 * Base activity that tracks whether it is stopped and whether the screen is off. It attaches a
 * chat notification helper when the activity goes to the background or the screen turns off, and
 * cancels it when the activity becomes visible again. It reports page start and end to analytics
 * from onResume and onPause. It also forces the font scale back to 1.0, so the system font size
 * setting does not change its layouts.
 */
package com.quavivik.ralnotor.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quavivik.ralnotor.services.ScreenObserver;
import com.quavivik.ralnotor.widget.ChatNoticationExtend;

import app.proto.AnalyticsTracker;

public class BaseSlidingFragmentActivity extends FragmentActivity implements ScreenObserver.ScreenStateListener {
    public ChatNoticationExtend notification = null;

    private boolean stopped = false;
    private ScreenObserver screenObserver = null;
    private boolean screenLocked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notification = new ChatNoticationExtend();
        screenObserver = new ScreenObserver(this);
        // The activity itself is the listener, and observing stops in onDestroy.
        screenObserver.startObserve(this);
    }
    
	@Override
    public void onAttachedToWindow() {
		super.onAttachedToWindow();
    }
	
    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.endPage(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag is set before attaching, so a later onScreenOn knows not to cancel while the
        // activity is still in the background.
        stopped = true;
        attachNotification();
    }

    private void attachNotification() {
        if (null != notification) {
            notification.setActivity(this);
        }    	
    }
    
    private void cancelNotification() {
        if (null != notification) {
            notification.cancelNotification();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart follows only an onStop, so this cancel pairs with the attach done there.
        stopped = false;
        cancelNotification();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the page that onPause ends.
        AnalyticsTracker.startPage(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopped = false;
        screenLocked = false;

        if (null != screenObserver) {
            screenObserver.stopObserve();
        }
    }

    @Override
    public void onScreenOn() {
        screenLocked = false;

        // If the screen turns on while the activity is stopped, the notification stays attached,
        // and onRestart cancels it later.
        if (!stopped) {
            cancelNotification();
        }
    }

    @Override
    public void onScreenOff() {
        screenLocked = true;
        attachNotification();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here resets the font scale before the superclass handles the new
        // configuration.
        if (newConfig.fontScale != 1.0f) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // The Configuration is edited in place and then pushed back with updateConfiguration; a
        // system scale of 1.3, for example, is turned back to 1.0 on every call.
        if (res.getConfiguration().fontScale != 1.0f) {
            res.getConfiguration().fontScale = 1.0f;
            res.updateConfiguration(res.getConfiguration(), res.getDisplayMetrics() );
        }
        return res;
    }
}
