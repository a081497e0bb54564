/*
 * Names the four playback commands: play, pause, next and previous.
 */
package com.quavivik.ralnotor.content.mediasession.notify;

public enum MediaPlayBackState {
    MEDIA_PLAY_BACK_STATE_PLAY,
    MEDIA_PLAY_BACK_STATE_PAUSE,
    MEDIA_PLAY_BACK_STATE_NEXT,
    MEDIA_PLAY_BACK_STATE_PREVIOUS;
}
