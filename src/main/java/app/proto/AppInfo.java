/*
 * Static helpers that read facts about the running app: its version code and meta-data from the
 * PackageManager, external storage state, an apk file name built from the package name, and a
 * channel name taken from AppConfig5. The upgrade broadcast value is read from meta-data and kept
 * in a static field so later calls skip the lookup.
 */
package app.proto;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

public class AppInfo {

    private static String upgradeBroadcast = "";

    public static int getBuildCode() {
        return 101;
    }

    /**
     * Returns 0 when the app's own package can't be found, because the exception is only logged
     * and info stays null.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            versionCode = info.versionCode;
        }
        return versionCode;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getApkFileName(Context context) {
        if (context == null) {
            return "";
        }
        // For example, a package named a.b gives a.b.apk, and a null context gives the empty
        // string.
        return context.getPackageName() + ".apk";
    }

    public static String getChannelName() {
        return AppConfig5.getInstance().getAppName();
    }

    public static String getUpgradeBroadcast(Context context) {
        // Only a non-empty value stays cached: a missing key is stored as the empty string, so the
        // next call reads the meta-data again.
        if (TextUtils.isEmpty(upgradeBroadcast)) {
            upgradeBroadcast = readMetaData(context, "VERSION_UPGRADE_BROADCAST");
            if (upgradeBroadcast == null) {
                upgradeBroadcast = "";
            }
        }
        return upgradeBroadcast;
    }


    /**
     * Returns null for a null context, a missing meta-data bundle, an absent key or an unknown
     * package.
     */
    private static String readMetaData(Context context, String key) {
        if (context == null) {
            return null;
        }
        String value = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                // The cast requires the entry to be a string value; any other type throws
                // ClassCastException, which the catch below does not handle.
                value = (String) appInfo.metaData.get(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

}
