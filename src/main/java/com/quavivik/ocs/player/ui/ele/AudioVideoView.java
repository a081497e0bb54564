package com.quavivik.ocs.player.ui.ele;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * An audio or video element of an old-player page. The page's PlaybackGroup pauses the others when
 * one of them plays.
 */
public abstract class AudioVideoView extends RelativeLayout {

    /** Told when a clip has played to its end. */
    public interface PlaybackListener {
        void onPlaybackStopped();
    }

    /** Told when an audio element starts and stops, and when it asks the lesson to pause. */
    public interface AudioListener {
        void onAudioStop();

        void onAudioStart();

        void onPauseRequested();
    }

    protected PlaybackListener playbackListener;

    public AudioVideoView(Context context) {
        super(context);
    }

    public void pause() {
        onPause();
    }

    public abstract void onPause();
}
