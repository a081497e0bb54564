/*
 * Singleton, created on the first getInstance call, that sends player and element events to every
 * registered PlayerEventListener. Each notify method forwards its arguments unchanged to the
 * matching callback, on the caller's thread. It iterates the copy-on-write observer list in
 * registration order, so observers added or removed during a broadcast do not change the current
 * pass.
 */
package app.proto;

import com.quavivik.ocs.playv5.core.OCSPlayerErrors;

public class PlayerEventNotifier extends Observable2<PlayerEventListener> {

    private static PlayerEventNotifier instance;

    public static PlayerEventNotifier getInstance() {
        if (instance == null) {
            instance = new PlayerEventNotifier();
        }
        return instance;
    }

    public void notifyElementStart(PlayerElement element) {
        for (PlayerEventListener listener : observers) {
            listener.onElementStart(element);
        }
    }

    public void notifyPlayerPaused() {
        for (PlayerEventListener listener : observers) {
            listener.onPlayerPaused();
        }
    }

    public void notifyPlayerStopped() {
        for (PlayerEventListener listener : observers) {
            listener.onPlayerStopped();
        }
    }

    public void notifyElementProgress(PlayerElement audioElement, int progress) {
        for (PlayerEventListener listener : observers) {
            listener.onElementProgress(audioElement, progress);
        }
    }

    public void notifyElementSeek(PlayerElement audioElement, int currentTime) {
        for (PlayerEventListener listener : observers) {
            listener.onElementSeek(audioElement, currentTime);
        }
    }

    public void notifyViewportChanged(int viewportWidth, int viewportHeight) {
        for (PlayerEventListener listener : observers) {
            listener.onViewportChanged(viewportWidth, viewportHeight);
        }
    }

    public void notifyPageChanged(int pageIndex, int deltaY) {
        for (PlayerEventListener listener : observers) {
            listener.onPageChanged(pageIndex, deltaY);
        }
    }

    /**
     * The boolean that each listener returns is discarded, so every listener is called even after
     * an earlier one has handled the error.
     */
    public void notifyErrorOccurred(OCSPlayerErrors errors) {
        for (PlayerEventListener listener : observers) {
            listener.onErrorOccurred(errors);
        }
    }

    public void notifyPlayerCompleted() {
        for (PlayerEventListener listener : observers) {
            listener.onPlayerCompleted();
        }
    }

    public void notifyElementEnd(PlayerElement element) {
        for (PlayerEventListener listener : observers) {
            listener.onElementEnd(element);
        }
    }

    public void notifyElementPaused(PlayerElement element) {
        for (PlayerEventListener listener : observers) {
            listener.onElementPaused(element);
        }
    }

    public void notifyElementTick(PlayerElement element, int tickMs) {
        for (PlayerEventListener listener : observers) {
            listener.onElementTick(element, tickMs);
        }
    }

    /**
     * start and end are forwarded in that order, with no check on how they relate.
     */
    public void notifyElementRange(PlayerElement element, int start, int end) {
        for (PlayerEventListener listener : observers) {
            listener.onElementRange(element, start, end);
        }
    }

    public void notifyElementBounds(PlayerElement element, int x, int y, int width, int height) {
        for (PlayerEventListener listener : observers) {
            listener.onElementBounds(element, x, y, width, height);
        }
    }
}
