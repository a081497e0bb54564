package app.proto;

import android.os.Build;

/** Version numbers as the IM server takes them. */
public class VersionUtils {

    /**
     * "major.minor.patch" as major * 10000 + minor * 100 + patch (e.g. "9.1.2" gives 90102); the
     * SDK level when the text holds no number.
     */
    public static int encodeSystemVersion(String version, int sdkVersionCode) {
        if (version == null) {
            return sdkVersionCode;
        }
        String[] parts = version.split("\\.");
        int value = 0;
        for (int i = 0; i < 3; i++) {
            int part = 0;
            if (i < parts.length) {
                try {
                    part = Integer.parseInt(parts[i].replaceAll("\\D", ""));
                } catch (NumberFormatException e) {
                    return sdkVersionCode;
                }
            }
            value = value * 100 + part;
        }
        return value;
    }

    /** The app's external cache directory exists from API 8 (Froyo) on. */
    public static boolean supportsExternalCacheDir() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    /** File Uris must go through a FileProvider from API 24 (Nougat) on. */
    public static boolean isAtLeastNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
