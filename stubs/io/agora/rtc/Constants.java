// Stand-in for Agora's io.agora.rtc.Constants: the constants the app uses.
package io.agora.rtc;

/**
 * The values are static final ints, so callers compile them in as literals.
 */
public class Constants {
    public static final int ERR_OK = 0;
    public static final int ERR_FAILED = 1;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    public static final int RENDER_MODE_HIDDEN = 1;
    public static final int VIDEO_STREAM_HIGH = 0;
    public static final int VIDEO_STREAM_LOW = 1;
}
