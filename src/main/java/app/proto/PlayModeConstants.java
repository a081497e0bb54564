package app.proto;

/**
 * 播放常量
 */
public class PlayModeConstants {
    // 音频模式播放
    public final static int MODE_0 = 0;
    // 直播模式播放
    public final static int MODE_1 = 1;
    // 视频模式播放
    public final static int MODE_2 = 2;
    // 离线模式播放
    public final static int MODE_3 = 3;
}
