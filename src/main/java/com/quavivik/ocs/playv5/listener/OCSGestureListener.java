package com.quavivik.ocs.playv5.listener;

import android.view.View;

/**
 * The player's gestures: a tap toggles the controls, a double tap plays or pauses, a horizontal
 * drag seeks (started, then requested where the finger lifts); forward and backward come from the
 * video view.
 */
public interface OCSGestureListener {

    void onToggleControlClick(View v);

    void onPlayPauseClick(View v);

    void onForwardClick(View v);

    void onBackwardClick(View v);

    void onSeekStarted(long position, long duration);

    void onSeekRequested(long position, long duration);
}
