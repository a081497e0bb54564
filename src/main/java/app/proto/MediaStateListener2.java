/*
 * Callback that receives each new media playback state as it changes.
 */
package app.proto;

import com.quavivik.ralnotor.content.mediasession.notify.MediaPlayBackState;

public interface MediaStateListener2 {
    void onPlaybackStateChanged(MediaPlayBackState state);
}
