package app.proto;

import android.app.Activity;

/**
 * Activity helpers of the content pages.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Leaves a page that handed off to the live class room with no exit animation of its own. */
    public static void exitLiveActivity(Activity activity) {
        if (activity != null) {
            activity.overridePendingTransition(0, 0);
        }
    }
}
