package app.proto;

/**
 * The platform name the app's SDKs (ads, push) report for Android.
 */
public class SdkInfo {
    public static String getPlatform() {
        return "and";
    }
}
