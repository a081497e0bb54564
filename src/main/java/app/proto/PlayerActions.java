/*
 * Constants for player event messaging. They cover one broadcast action string, short action codes
 * for playback, paging, question and completion events, extra keys for type, value, position and
 * playing state, an invalid-index sentinel and one/zero codes. All are plain strings or ints, so
 * senders and receivers must use these same constants for their values to match.
 */
package app.proto;

public class PlayerActions {

    public static final String ACTION_PLAYER_BROADCAST = "com.quavivik.ocs.player.lib.ACTION_PLAYER";
    // 课件播放开始
    public static final String ACTION_PLAY_START = "PLAY_START";
    // 课程播放结束
    public static final String ACTION_PLAY_DESTROY = "PLAY_DESTROY";
    // 课件播放
    public static final String ACTION_PLAY_RESUME = "PLAY_RESUME";
    // 课件停止
    public static final String ACTION_PLAY_STOP = "PLAY_STOP";
    // 课件暂停
    public static final String ACTION_PLAY_PAUSE = "PLAY_PAUSE";
    // 课件跳转
    public static final String ACTION_PLAY_SEEK = "PLAY_SEEK";
    // 课件播放重置
    public static final String ACTION_PLAY_RESET = "PLAY_RESET";
    // 播放速度改变
    public static final String ACTION_PLAY_SPEED = "PLAY_SPEED";
    public static final String ACTION_PLAYER_ONE_COMPARE_ONE = "PLAYER_ONE_COMPARE_ONE";
    // 视频播放进入全屏
    public static final String ACTION_PLAYER_FULLSCREEN = "PLAYER_FULLSCREEN";
    // 视频播放隐藏小窗口
    public static final String ACTION_PLAYER_HIDE_SMALL = "PLAYER_HIDE_SMALL";
    // 播放器返回
    public static final String ACTION_PLAYER_BACK = "PLAYER_BACK";
    // 页面Forward
    public static final String ACTION_PAGE_FORWARD = "PAGE_FORWARD";
    // 页面Backward
    public static final String ACTION_PAGE_BACKWARD = "PAGE_BACKWARD";

    public static final String EXTRA_KEY_NAME = "EXTRA_KEY";

    /**
     * Sentinel index value of -1.
     */
    public static final int INVALID_INDEX = -1;
    public static final int CODE_ONE = 1;
    public static final int CODE_ZERO = 0;
    public static final String EXTRA_TYPE = "TYPE";
    public static final String EXTRA_VALUE = "VALUE";
    //出题的回调
    public static final String ACTION_SHOW_QUESTION = "SHOW_QUESTION";
    public static final String ACTION_PLAYER_EXCHANGE = "PLAYER_EXCHANGE";

    //学习完成
    public static final String ACTION_STUDY_COMPLETE = "STUDY_COMPLETE";

    public static final String EXTRA_PLAYING_POSITION = "EXTRA_PLAYING_POSITION";

    /**
     * The key string stored here differs from the constant's name, so receivers must read it
     * through this constant and not by retyping the name.
     */
    public static final String EXTRA_IS_PLAYING = "EXTRA_IS_PLAING";
}
