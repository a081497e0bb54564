// Stand-in for Bugly's com.tencent.bugly.crashreport.CrashReport (crash-reporting service): keeps the settings it is given and
// reports nothing; testJavaCrash still throws, the native and ANR tests do nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.Map;

public class CrashReport {
    private static UserStrategy strategy;
    private static String userId;
    private static String appChannel;
    private static boolean developmentDevice;

    public static class UserStrategy {
        private String appChannel;
        private CrashHandleCallback crashHandleCallback;

        public UserStrategy(Context context) {
        }

        public String getAppChannel() {
            return appChannel;
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public CrashHandleCallback getCrashHandleCallback() {
            return crashHandleCallback;
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            this.crashHandleCallback = callback;
        }
    }

    public static class CrashHandleCallback {
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }

        public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }

    public static void initCrashReport(Context context) {
    }

    public static void initCrashReport(Context context, UserStrategy userStrategy) {
        // Only stores the strategy; no crash handler is installed, so its callback never runs,
        // unlike Bugly.
        strategy = userStrategy;
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }

    public static void testJavaCrash() {
        throw new RuntimeException("This Crash create for Test! You can go to Bugly see more detail!");
    }

    /**
     * A no-op here, whereas Bugly's testNativeCrash crashes the process from native code.
     */
    public static void testNativeCrash() {
    }

    public static void testANRCrash() {
    }
}
