package com.quavivik.pushsdk;

import android.os.Build;

import com.quavivik.pushsdk.utils.PropertyUtils;

/**
 * The device's ROM as the push reports name it, and the notification look the app sets.
 */
public class ApplicationParticipant {
    public static final boolean isMi = "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    public static final boolean isHuawei = "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    public static final boolean isOppo = "oppo".equalsIgnoreCase(Build.MANUFACTURER);

    public static final String romBrand = PropertyUtils.getOriginDeviceName();
    public static final String romName = PropertyUtils.getRomTypeName();
    public static final String romVersion = PropertyUtils.getRomVersion();

    private static int notificationSmallIcon;
    private static int notificationColor;

    /** Set by the push's start (PushSdkProvider.init). */
    static void setNotificationLook(int smallIcon, int color) {
        notificationSmallIcon = smallIcon;
        notificationColor = color;
    }

    /** The small icon of push notifications; 0 uses the application icon. */
    public static int getNotificationSmallIcon() {
        return notificationSmallIcon;
    }

    public static int getNotificationColor() {
        return notificationColor;
    }
}
