/*
 * String keys naming video width, height, frame rate, bit rate and the video setting itself; each
 * constant holds its own key text.
 */
package app.proto;

public class VideoConfigKeys {

    public static final String KEY_VIDEO_FRAME_RATE = "config_video_frame_rate";
    public static final String KEY_VIDEO_BIT_RATE = "config_video_bit_rate";
    public static final String KEY_VIDEO = "config_video";
    public static final String KEY_VIDEO_HEIGHT="config_video_height";
    public static final String KEY_VIDEO_WIDTH = "config_video_width";
}
