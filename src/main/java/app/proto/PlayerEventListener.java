/*
 * Player event callbacks; the others that PlayerEventNotifier dispatches come from
 * PlayerEventSource.
 */
package app.proto;

public interface PlayerEventListener extends PlayerEventSource {
    void onViewportChanged(int width, int height);

    void onElementStart(PlayerElement element);

    void onPageChanged(int pageIndex, int deltaY);

    void onPlayerPaused();
}
