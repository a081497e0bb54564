/*
 * Singleton that broadcasts item-index and playback-time changes to every registered
 * ProgressListener2 in registration order. The private constructor leaves getInstance as the only
 * way to obtain it.
 */
package app.proto;

import java.util.concurrent.CopyOnWriteArrayList;

public class PlaybackProgressNotifier extends Observable2<ProgressListener2> {

    private static PlaybackProgressNotifier instance;

    public static PlaybackProgressNotifier getInstance() {
        if (instance == null) {
            instance = new PlaybackProgressNotifier();
        }
        return instance;
    }

    private PlaybackProgressNotifier() {
        // Uses a copy-on-write list, so observers may be added or removed while notifying.
        observers = new CopyOnWriteArrayList<>();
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
