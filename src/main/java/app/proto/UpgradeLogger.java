/*
 * Reports upgrade errors through BiTracker, with the upgrade package name as the module.
 */
package app.proto;

import android.text.TextUtils;

public class UpgradeLogger {

    public static final String upgradePackageName = "com.quavivik.upgrade";

    public static final String logVersion = "1";


    public static void reportEvent(String errorCode, String reason) {
        // A null or empty error code sends nothing.
        if (!TextUtils.isEmpty(errorCode)) {
            BiTracker.getInstance().trackErrorReport(null, upgradePackageName, errorCode, reason);
        }
    }

}
