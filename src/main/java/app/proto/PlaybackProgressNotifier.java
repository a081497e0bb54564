package app.proto;

import java.util.ArrayList;

/**
 * Process-wide singleton. Lazy creation is not synchronized, so the first call should happen on
 * one thread.
 */
public class PlaybackProgressNotifier extends Observable2<ProgressListener2> {

    private static PlaybackProgressNotifier instance;

    public static PlaybackProgressNotifier getInstance() {
        if (instance == null) {
            instance = new PlaybackProgressNotifier();
        }
        return instance;
    }

    private PlaybackProgressNotifier() {
        // Replaces the base class's copy-on-write list with a plain list, so adding observers
        // while notifying can throw.
        observers = new ArrayList<>();
    }

    public void notifyIndexChanged(int index) {
        for (ProgressListener2 listener : observers) {
            listener.onItemIndex(index);
        }
    }
    public void notifyTimeChanged(long time) {
        for (ProgressListener2 listener : observers) {
            listener.onTimeChanged(time);
        }
    }

}
