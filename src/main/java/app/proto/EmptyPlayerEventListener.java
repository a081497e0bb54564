/*
 * No-op PlayerEventListener, so a subclass overrides only the events it cares about. Its two
 * methods that take a Player are extra members outside the interface.
 */
package app.proto;

import com.quavivik.ocs.playv5.core.OCSPlayerErrors;

public class EmptyPlayerEventListener implements PlayerEventListener {
    @Override
    public void onElementEnd(PlayerElement element) {

    }

    @Override
    public void onPlayerStopped() {

    }

    @Override
    public void onViewportChanged(int width, int height) {

    }

    @Override
    public void onElementStart(PlayerElement element) {

    }

    @Override
    public void onElementRange(PlayerElement element, int start, int end) {

    }

    @Override
    public void onElementSeek(PlayerElement element, int currentTime) {

    }

    @Override
    public void onElementTick(PlayerElement element, int tickMs) {

    }

    @Override
    public void onPlayerCompleted() {

    }

    @Override
    public void onPageChanged(int pageIndex, int deltaY) {

    }

    @Override
    public void onElementPaused(PlayerElement element) {

    }

    @Override
    public void onElementProgress(PlayerElement element, int progress) {

    }

    @Override
    public void onElementBounds(PlayerElement element, int x, int y, int width, int height) {

    }

    /**
     * Returning false reports the error as not handled, though
     * PlayerEventNotifier.notifyErrorOccurred ignores the result.
     */
    @Override
    public boolean onErrorOccurred(OCSPlayerErrors error) {
        return false;
    }

    @Override
    public void onPlayerPaused() {

    }

    /**
     * The player of an element is ready: its first frame or sound can come.
     */
    public void onElementReady(Player player) {

    }

    public void onElementProgress(Player player, int progress) {

    }
}
