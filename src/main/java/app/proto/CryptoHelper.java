package app.proto;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.security.MessageDigest;

/**
 * Small app helpers: hashes, application meta-data and plain preference values.
 */
public class CryptoHelper {

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex of the bytes. */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** A meta-data value of the application element, as text; null when absent. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || !info.metaData.containsKey(key)) {
                return null;
            }
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** A string of the app's default preferences; null when not set. */
    public static String readPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    /**
     * The int key the IM core is initialised with: the first four bytes of MD5(key + version), so a
     * change of either the app key or the protocol version gives another key.
     */
    public static int deriveKey(String key, int version) {
        return (int) Long.parseLong(md5(key + version).substring(0, 8), 16);
    }

    /**
     * Whether the app was running before the calling entry activity: a task of this package holds
     * another activity too (a deep link then goes to the home screen, else through the splash).
     */
    public static boolean isAppStarted(Context context) {
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (android.app.ActivityManager.RunningTaskInfo task : manager.getRunningTasks(Integer.MAX_VALUE)) {
            if (task.baseActivity != null && context.getPackageName().equals(task.baseActivity.getPackageName())
                    && task.numActivities > 1) {
                return true;
            }
        }
        return false;
    }
}
