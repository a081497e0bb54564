package com.quavivik.crashcapture;

/**
 * Loads the native library once when the class initializes; if loading fails, every init call
 * returns -1 and never reaches native code.
 */
public class NativeCrashCapture {

    private static native int nativeInit(String deviceId, String appVersion);

    private static boolean loaded = false;

    static {
        try {
            System.loadLibrary("crashcapture");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialize native crash capture
     *
     * @param deviceId   device identifier handed to the native side
     * @param appVersion app version, passed on as "v" + appVersion + "-"
     * @return the native result, or -1 if the native library could not be loaded
     */
    public static int initCrashCapture(String deviceId, String appVersion) {
        if (loaded) {
            // The version is wrapped before crossing into native code, so "1.2" arrives as
            // "v1.2-".
            return nativeInit(deviceId, "v" + appVersion + "-");
        } else {
            return -1;
        }
    }
}
