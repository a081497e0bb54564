/*
 * Build constants for the ffmpeg module: a release build with debugging off, version code 1, named
 * 1.0.
 */
package app.proto;

public final class FfmpegBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.quavivik.ralnotor.ffmpeg";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_SUFFIX = "";

    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
