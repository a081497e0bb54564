package com.quavivik.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

/** Facts about the device. */
public class DeviceUtils {

    /** The id of this install (DeviceIdUtils). */
    public static String getDeviceID(Context context) {
        return DeviceIdUtils.getDeviceUniqueId(context);
    }

    /** Whether an su binary is on one of the usual paths. */
    public static boolean isRooted() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/bin/", "/data/local/xbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The app's version name, "" when the package can't be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Maker and model, such as "Google Pixel 7". */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** Such as "14_34": the OS release and the SDK level. */
    public static String getOSVersionAndSDKVersion() {
        return Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;
    }
}
