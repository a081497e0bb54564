/*
 * Writes debug, info and error messages through Logger, each prefixed with the tag and a colon,
 * but only when the application whose context AppConfig5 holds is marked debuggable.
 */
package app.proto;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class BILogger {

    private static final String TAG = "HJBISDK";

    public static void logDebug(String message) {
        if (isDebuggable()) {
            Logger.d(TAG + ":" + message);
        }
    }

    public static void logInfo(String message) {
        if (isDebuggable()) {
            Logger.i(TAG + ":" + message);
        }
    }

    public static void logError(String message) {
        if (isDebuggable()) {
            Logger.e(TAG + ":" + message);
        }
    }

    /**
     * Reads the debuggable flag from the context's ApplicationInfo on every call; a missing
     * context or ApplicationInfo counts as not debuggable, so nothing is logged.
     */
    private static boolean isDebuggable() {
        Context ctx = AppConfig5.getInstance().getContext();
        if (ctx != null && ctx.getApplicationInfo() != null) {
            return (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }

        return false;
    }
}
