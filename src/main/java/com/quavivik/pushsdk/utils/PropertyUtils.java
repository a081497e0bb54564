package com.quavivik.pushsdk.utils;

import java.lang.reflect.Method;

public class PropertyUtils {

    /**
     * Result is "brand:name"; each part is empty if the reflection lookup fails.
     */
    public static String getOriginDeviceName() {
        // 手机的厂商
        String brand = getprop("ro.product.brand");
        String model_name = getprop("ro.product.name");
        return String.format("%s:%s", brand, model_name);
    }

    // Android系统的版本号
    public static String getRomVersion() {
        String Romversion = getprop("ro.build.version.sdk");
        return String.format("%s", Romversion);
    }

    // ROM类别
    public static String getRomTypeName() {
        // 华为
        String emui_version = getprop("ro.build.version.emui");
        // Checks the EMUI version property first, then the MIUI one, and falls back to "Origin".
        // An unset property reads as "unknown" rather than empty, so that value counts as unset
        // too.
        if (emui_version.equals("") || emui_version.equals("unknown")) {// 小米
            emui_version = getprop("ro.miui.ui.version.name");
            if (!emui_version.equals("") && !emui_version.equals("unknown")) {
                emui_version = "MIUI " + emui_version;
            }
        }
        if (emui_version.equals("") || emui_version.equals("unknown")) {
            emui_version = "Origin";
        }
        return emui_version;
    }

    /**
     * SystemProperties is hidden from the SDK, so it is reached through reflection; any failure
     * yields the empty string, and a missing property yields "unknown".
     */
    private static String getprop(String propName) {
        String property = "";
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            property = (String) get.invoke(systemProperties, propName, "unknown");
        } catch (Throwable e) {
        }
        return property;
    }

}
