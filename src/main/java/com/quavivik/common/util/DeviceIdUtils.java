package com.quavivik.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A unique id of this install: made once (random UUID) and kept in the app's preferences.
 */
public class DeviceIdUtils {
    private static final String KEY = "device_unique_id";

    public static String getDeviceUniqueId(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }

    /** The same id; {@code type} is the caller's id kind (1 = app start). */
    public static String getDeviceUniqueId(Context context, int type) {
        return getDeviceUniqueId(context);
    }
}
