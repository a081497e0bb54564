/*
 * Shared callback contract: onState receives one STATE_ code, and onError one ERROR_ code with a
 * text message, from the recorder or the player.
 */
package com.quavivik.ralnotor.audio;

/**
 * 状态监听器
 *
 */
public interface StateListener {

    /* state */
    final public static int STATE_RECORD_START = 1;
    final public static int STATE_RECORD_STOP = 2;
    final public static int STATE_PLAY_START = 3;
    final public static int STATE_PLAY_STOP = 4;

    /* error */
    final public static int ERROR_EMPTY_PATH = 0x1001;
    /**
     * AudioComponent reports this when a native record, play or stop call returns non-zero.
     */
    final public static int ERROR_JNI_CALL = 0x1002;
    final public static int ERROR_AUDIORECORD = 0x1003;

    void onState(int state);
    
    void onError(int error, String msg);
}
