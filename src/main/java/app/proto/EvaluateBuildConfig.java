/*
 * Fixed build metadata for the evaluate module's release build, with debugging off, version code 1
 * and version name 1.0.
 */
package app.proto;

/**
 * 自动生成的BuildConfig，不要修改
 */
public final class EvaluateBuildConfig {
    public static final String emptyValue = "";
    public static final boolean debugEnabled = false;
    public static final int versionCode = 1;
    public static final String versionName = "1.0";
    public static final String packageName = "com.quavivik.ralnotor.evaluate";
    public static final String buildType = "release";
}
