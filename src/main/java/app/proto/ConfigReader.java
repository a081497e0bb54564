package app.proto;

import android.content.Context;

/**
 * Reads the build's settings from the application's manifest meta-data (channel, SDK keys); null
 * when the build has none.
 */
public class ConfigReader {
    public static String getConfigValue(Context context, String key) {
        return CryptoHelper.getMetaData(context, key);
    }

    public static String getString(Context context, String key) {
        return CryptoHelper.getMetaData(context, key);
    }
}
