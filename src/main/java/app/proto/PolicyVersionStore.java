/*
 * Stores policy results as booleans in the default SharedPreferences. Each key joins a fixed
 * prefix, the device ID and the version, so there is one entry per device and version.
 */
package app.proto;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quavivik.common.util.DeviceUtils;

public class PolicyVersionStore {

    private static final String KEY_PREFIX = "privacy_result_";

    private static String buildKey(Context context, String result) {
        return KEY_PREFIX + DeviceUtils.getDeviceID(context) + "_" + result;
    }

    public static void setResult(Context context, String version, boolean result) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // commit writes synchronously; a version that was never set reads back as false in
        // getResult.
        editor.putBoolean(buildKey(context, version), result);
        editor.commit();
    }

    public static boolean getResult(Context context, String version) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(buildKey(context, version), false);
    }

}
