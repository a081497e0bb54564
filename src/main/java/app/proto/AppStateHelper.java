package app.proto;

import android.app.Application;

/** Whether the app is in the background, from the activity lifecycle ForegroundChecker tracks. */
public class AppStateHelper {

    /** Starts (or stops) following the activities of the app. */
    public static void setTracking(Application application, boolean tracking) {
        if (tracking) {
            // getOrInit registers only a new checker: one that tracking off unregistered is registered again, once
            ForegroundChecker checker = ForegroundChecker.getOrInit(application);
            application.unregisterActivityLifecycleCallbacks(checker);
            application.registerActivityLifecycleCallbacks(checker);
        } else {
            application.unregisterActivityLifecycleCallbacks(ForegroundChecker.getInstance(application));
        }
    }

    public static boolean isBackground(Application application) {
        return ForegroundChecker.getInstance(application).isBackground();
    }
}
