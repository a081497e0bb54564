/*
 * Fans media-session updates out to three listener lists held by one process-wide instance.
 * Playback state goes to MediaStateListener2 entries, metadata to MetadataListener entries, and
 * the integer passed to setSessionFlags to ValueListener entries. Registration methods only add to
 * or remove from these ArrayLists. Each update method calls its listeners in registration order,
 * synchronously on the calling thread.
 */
package app.proto;

import android.support.v4.media.MediaMetadataCompat;

import com.quavivik.ralnotor.content.mediasession.notify.MediaPlayBackState;

import java.util.ArrayList;
import java.util.List;

public class MediaSessionDispatcher implements MediaSessionCallback {
    private static volatile MediaSessionDispatcher instance;

    /**
     * Duplicates are allowed. A listener added twice is notified twice, and one remove call drops
     * only its first entry.
     */
    private List<ValueListener> progressListeners;
    private List<MetadataListener> metadataListeners;
    private List<MediaStateListener2> stateListeners;

    private MediaSessionDispatcher() {
        this.metadataListeners = new ArrayList<>();
        this.stateListeners = new ArrayList<>();
        this.progressListeners = new ArrayList<>();
    }

    /**
     * The instance field is volatile, so this double-checked lock publishes the instance safely
     * across threads.
     */
    public static MediaSessionDispatcher getInstance() {
        if (instance == null) {
            synchronized (MediaSessionDispatcher.class) {
                if (instance == null) {
                    instance = new MediaSessionDispatcher();
                }
            }
        }

        return instance;
    }

    /**
     * Adds to the metadata list, so the observer receives updateMetadata calls.
     */
    @Override
    public void addStateObserver(MetadataListener observer) {
        this.metadataListeners.add(observer);
    }

    @Override
    public void removeStateObserver(MetadataListener observer) {
        this.metadataListeners.remove(observer);
    }

    /**
     * Adds to the playback-state list used by updatePlaybackState.
     */
    @Override
    public void addListener(MediaStateListener2 listener) {
        this.stateListeners.add(listener);
    }

    @Override
    public void removeListener(MediaStateListener2 listener) {
        this.stateListeners.remove(listener);
    }

    @Override
    public void updatePlaybackState(MediaPlayBackState state) {
        // Listeners run one after another on the caller's thread. A listener that blocks delays
        // every listener after it.
        for (int i = 0; i < stateListeners.size(); i++) {
            stateListeners.get(i).onPlaybackStateChanged(state);
        }
    }

    @Override
    public void updateMetadata(MediaMetadataCompat metadata) {
        for (int i = 0; i < metadataListeners.size(); i++) {
            metadataListeners.get(i).onMetadataChanged(metadata);
        }
    }

    @Override
    public void addNotifier(ValueListener notifier) {
        progressListeners.add(notifier);
    }

    @Override
    public void removeNotifier(ValueListener notifier) {
        progressListeners.remove(notifier);
    }

    @Override
    public void setSessionFlags(int resId) {
        // Notifiers must not add or remove notifiers from inside onValueChanged. The for-each
        // iterator over the ArrayList would then throw ConcurrentModificationException.
        for (ValueListener notifier : progressListeners) {
            notifier.onValueChanged(resId);
        }
    }
}
