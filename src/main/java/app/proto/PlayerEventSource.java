package app.proto;

import com.quavivik.ocs.playv5.core.OCSPlayerErrors;

/**
 * The courseware player's element and playback callbacks that PlayerEventNotifier fans out;
 * PlayerEventListener adds the page and viewport ones.
 */
public interface PlayerEventSource {
    void onElementEnd(PlayerElement element);

    void onPlayerStopped();

    void onElementRange(PlayerElement element, int start, int end);

    void onElementSeek(PlayerElement element, int currentTime);

    void onElementTick(PlayerElement element, int tickMs);

    void onPlayerCompleted();

    void onElementPaused(PlayerElement element);

    void onElementProgress(PlayerElement element, int progress);

    void onElementBounds(PlayerElement element, int x, int y, int width, int height);

    boolean onErrorOccurred(OCSPlayerErrors error);
}
