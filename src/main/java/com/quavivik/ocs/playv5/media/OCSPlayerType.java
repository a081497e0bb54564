package com.quavivik.ocs.playv5.media;

/**
 * The playback engine PlayerFactory makes for a lesson item: Android's MediaPlayer or the IJK engine.
 */
public enum OCSPlayerType {
    MEDIA_PLAYER,
    IJK_PLAYER
}
