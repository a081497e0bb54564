/*
 * Hooks for a media session: register metadata observers, state listeners and value notifiers, and
 * push new metadata, playback state and session flags.
 */
package app.proto;

import android.support.v4.media.MediaMetadataCompat;

import com.quavivik.ralnotor.content.mediasession.notify.MediaPlayBackState;

public interface MediaSessionCallback {

    /**
     * Each add method here has a matching remove that takes the same object.
     */
    void removeStateObserver(MetadataListener observer);

    void addStateObserver(MetadataListener observer);

    void updateMetadata(MediaMetadataCompat metadata);

    void updatePlaybackState(MediaPlayBackState state);

    /**
     *  主动设置回调
     * @param listener
     */
    void addListener(MediaStateListener2 listener);

    void removeListener(MediaStateListener2 listener);

    void addNotifier(ValueListener valueListener);

    void removeNotifier(ValueListener valueListener);

    void setSessionFlags(int flags);
}
