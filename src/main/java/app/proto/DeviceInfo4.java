/*
 * Gathers device, app and network attributes for log records and keeps most of them in static
 * fields after the first lookup, so later calls skip the platform or tracker query. Many values
 * come from the "bi" tracker through JournalCenter, and the rest come from Build, DeviceUtils or
 * helper classes. getDeviceId and getStoredId share the deviceId field and the
 * BI_PREFERENCE_KEY_DEVICE_ID preference, and getStoredId may replace the device ID with the
 * second entry loaded by DeviceUuidStore. A null lookup result is not cached, so that lookup runs
 * again on the next call.
 */
package app.proto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.net.TrafficStats;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.common.util.DeviceUtils;
import com.quavivik.journalbi.journal.model.BIResolution;

import java.util.List;

public class DeviceInfo4 {
    /**
     * Marks the uid as not yet resolved; Android uids are never negative, so -1 cannot be mistaken
     * for a real uid.
     */
    private static final int UNSET = -1;
    private static final long LOCATION_MAX_AGE_MS = 5000;
    private static int uid = UNSET;
    private static String biId;
    private static String mac;
    private static String biToken;
    private static String cachedNetwork;
    private static String appVersion;
    private static BIResolution resolution;
    private static String brand;
    private static String androidId;
    private static String deviceId;
    private static String model;
    private static Location lastLocation;
    private static String osVersion;
    private static String storedId;
    private static String imei;

    /**
     * The dispatcher's channel is used first and the ConfigReader value under ANS_CHANNEL second;
     * a null or empty result becomes "". Nothing is cached, so the log line prints on every call.
     */
    public static String getChannel(Context context) {
        String channel = BIDispatcher.getBiChannel();
        if (TextUtils.isEmpty(channel)) {
            channel = ConfigReader.getConfigValue(context, BiStorageKeys.ANS_CHANNEL_KEY);
        }
        Log.e("CHANNEL", "BIChannel => " + channel);
        return TextUtils.isEmpty(channel) ? "" : channel;
    }

    public static BIResolution getResolution() {
        if (resolution != null) {
            return resolution;
        }
        // The screen size is sampled once, and later rotations or display changes do not update
        // the cached resolution.
        Point point = DensityUtils2.getScreenSize();
        resolution = new BIResolution(point.x, point.y);
        return resolution;
    }

    public static String getBrand() {
        if (brand != null) {
            return brand;
        }
        brand = Build.BRAND;
        return brand;
    }

    public static String getModel() {
        if (model != null) {
            return model;
        }
        model = Build.MODEL;
        return model;
    }

    public static String getPlatform() {
        return "and";
    }

    public static String getNetworkType(Context context) {
        if (!hasPermissions()) {
            return "";
        }
        return NetworkTypeHelper.getNetworkType(context);
    }

    public static String getBiId(Context context) {
        if (biId != null) {
            return biId;
        }
        // If the tracker returns null, biId stays null and the tracker is queried again on the
        // next call; getBiToken, getImei and the other tracker-backed getters follow the same
        // pattern.
        biId = JournalCenter.getTracker("bi").getBiId(context);
        return biId;
    }

    public static String getBiToken(Context context) {
        if (biToken != null) {
            return biToken;
        }
        biToken = JournalCenter.getTracker("bi").getBiToken(context);
        return biToken;
    }

    public static String getAndroidId(Context context) {
        if (!hasPermissions()) {
            return "";
        }
        if (androidId != null) {
            return androidId;
        }
        // The value cached in androidId comes from WifiInfoHelper.getWifiBssid; an empty string is
        // cached like any other non-null result.
        androidId = WifiInfoHelper.getWifiBssid(context);
        return androidId;
    }

    public static String getMac(Context context) {
        if (mac != null) {
            return mac;
        }
        try {
            mac = JournalCenter.getTracker("bi").getMac(context);
        } catch (Exception e) {
            // A tracker exception is printed and "" is returned without caching it, so the next
            // call tries the tracker again.
            e.printStackTrace();
            return "";
        }
        return mac;
    }

    /**
     * Synchronized so that concurrent first calls do not both look up and store the ID. The lookup
     * order is the memory cache, then the saved preference, then DeviceUtils, whose result is
     * saved so later processes take the preference path.
     */
    public static synchronized String getDeviceId(Context context) {
        if (deviceId != null) {
            return deviceId;
        }

        String deviceInfo = PreferenceHelper.getInstance(context).getString(BiStorageKeys.BI_PREFERENCE_KEY_DEVICE_ID, "");
        if (!TextUtils.isEmpty(deviceInfo)) {
            deviceId = deviceInfo;
            return deviceId;
        }

        deviceId = DeviceUtils.getDeviceID(context);
        PreferenceHelper.getInstance(context).putString(BiStorageKeys.BI_PREFERENCE_KEY_DEVICE_ID, deviceId);
        return deviceId;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getAppVersion(Context context) {
        if (appVersion != null) {
            return appVersion;
        }
        // Example: version name "2.1" and version code 15 give "2.1.15".
        appVersion = DeviceUtils.getVersionName(context) + "." + DeviceUtils.getVersionCode(context);
        return appVersion;
    }

    public static Location getLastLocation(Context context) {
        if (lastLocation != null) {
            long now = System.currentTimeMillis();
            long locationTime = 0;
            if (now - locationTime < LOCATION_MAX_AGE_MS) {
                return lastLocation;
            }
        }
        // The tracker's result replaces the cached location even when it is null.
        lastLocation = JournalCenter.getTracker("bi").getLastLocation(context);
        return lastLocation;
    }

    public static String getOsVersion() {
        if (osVersion != null) {
            return osVersion;
        }
        osVersion = Build.VERSION.RELEASE;
        return osVersion;
    }

    public static String getCachedNetwork(Context context) {
        // Unlike the other getters, this one treats an empty string as unset, so an empty app key
        // triggers another JournalCenter lookup.
        if (!TextUtils.isEmpty(cachedNetwork)) {
            return cachedNetwork;
        }
        cachedNetwork = JournalCenter.getAppKey(context);
        return cachedNetwork;
    }

    /**
     * The DeviceUuidStore load runs only while storedId is still null. A list with fewer than two
     * entries, or with an empty first entry, counts as missing: a UUID is taken from the store and
     * saved. Otherwise entry 0 becomes the stored ID.
     */
    public synchronized static String getStoredId(Context context) {
        if (storedId == null) {
            List<String> deviceInfo = DeviceUuidStore.loadDeviceInfo(context);
            if (deviceInfo == null || deviceInfo.size() <= 1 || TextUtils.isEmpty(deviceInfo.get(0))) {
                storedId = DeviceUuidStore.getUuid();
                DeviceUuidStore.saveDeviceInfo(context);
            } else {
                storedId = deviceInfo.get(0);
                String temp = deviceInfo.get(1);
                // 参数存在且和系统采集的不同
                if (!TextUtils.isEmpty(temp) && !TextUtils.equals(temp, getDeviceId(context))) {
                    // The getDeviceId call in the condition fills the cache first, and this
                    // assignment overwrites it, so later getDeviceId calls return the loaded
                    // value, which is also saved to preferences.
                    deviceId = temp;
                    PreferenceHelper.getInstance(context).putString(BiStorageKeys.BI_PREFERENCE_KEY_DEVICE_ID, temp);
                }
            }
        }
        return storedId;
    }

    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        if (imei != null) {
            return imei;
        }
        imei = JournalCenter.getTracker("bi").getImei(context);
        return imei;
    }

    public static String getSerial2() {
        return DeviceUtils.getSerial();
    }

    @SuppressLint({"MissingPermission"})
    public static String getSerialNumber(Context context) {
        // Catches Throwable, including errors raised inside the tracker; Build.SERIAL is the
        // fallback, and "" is returned only when that also throws.
        try {
            return JournalCenter.getTracker("bi").getSerial(context);
        } catch (Throwable e) {
            try {
                return Build.SERIAL;
            } catch (Throwable ignored) {

            }
        }
        return "";
    }

    public static long getRxBytes(Context context) {
        // TrafficStats counts bytes for the app's uid since boot; if getUid cannot resolve the
        // uid, -1 is passed through as the uid.
        return TrafficStats.getUidRxBytes(getUid(context));
    }

    public static long getTxBytes(Context context) {
        return TrafficStats.getUidTxBytes(getUid(context));
    }

    public static boolean hasPermissions(String... permissions) {
        return true;
    }

    /**
     * A resolved uid is cached for the life of the process. A failed lookup leaves uid at UNSET,
     * returns -1, and is retried on the next call.
     */
    private static int getUid(Context context) {
        if (uid != UNSET) {
            return uid;
        }

        try {
            if (context != null && context.getPackageManager() != null) {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null) {
                    uid = appInfo.uid;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;
    }
}
