package com.quavivik.common.util;

import android.content.Context;

/** Facts about the device. */
public class DeviceUtils {

    /** The id of this install (DeviceIdUtils). */
    public static String getDeviceID(Context context) {
        return DeviceIdUtils.getDeviceUniqueId(context);
    }
}
