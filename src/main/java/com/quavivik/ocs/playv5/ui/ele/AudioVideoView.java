package com.quavivik.ocs.playv5.ui.ele;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * An audio or video element of a courseware page; the page's MediaViewManager plays, stops and
 * resets it and asks whether it is playing, so only one element sounds at a time.
 */
public abstract class AudioVideoView extends RelativeLayout {

    /** Told when a clip has played to its end. */
    public interface EndListener {
        void onEnd();
    }

    /** Told when a clip is ready and starts playing. */
    public interface PlayListener {
        void onPlay();
    }

    /** Told by a media proxy when its picture is on screen, so loading marks can go. */
    public interface RefreshListener {
        void onRefresh();
    }

    public AudioVideoView(Context context) {
        super(context);
    }

    public abstract void play();

    public abstract void stop();

    public abstract void reset();

    public abstract boolean isPlaying();
}
