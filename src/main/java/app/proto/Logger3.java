/*
 * Debug logging under one fixed tag; it frames the message and prints " null" for null.
 */
package app.proto;

import android.util.Log;

public class Logger3 {
    public static final boolean DEBUG = true;

    public static void log(Object msg) {
        if (DEBUG) {
            Log.d("devuser", "======" + (msg != null ? msg.toString() : " null") + "\n");
        }
    }
}
