/*
 * Keeps one shared map from Activity to a status string. An activity counts as running while it
 * maps to a non-null status: add sets that status and remove clears it.
 */
package com.quavivik.browser.util;

import android.app.Activity;

import java.util.HashMap;

/**
 * Activity 生命周期状态管理
 */

public class ActivityLifecycleStatusManager {
    private static volatile ActivityLifecycleStatusManager sInstance;
    private HashMap<Activity, String> mMap = new HashMap<>();

    private ActivityLifecycleStatusManager() {
    }

    public static ActivityLifecycleStatusManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityLifecycleStatusManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityLifecycleStatusManager();
                }
            }
        }

        return sInstance;
    }

    public boolean isRunning(Activity activity) {
        // Adding an activity with a null status still leaves isRunning false, because only the
        // stored value is checked.
        return mMap.get(activity) != null;
    }

    public void add(Activity activity, String status) {
        mMap.put(activity, status);
    }

    public void remove(Activity activity) {
        mMap.remove(activity);
    }
}
