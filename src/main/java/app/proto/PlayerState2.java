package app.proto;

/**
 * The player's state as the web page's JS bridge asks it (JsEventBridge): whether it is playing,
 * and whether it is closing.
 */
public interface PlayerState2 {
    boolean isPlaying();

    boolean isClosing();
}
