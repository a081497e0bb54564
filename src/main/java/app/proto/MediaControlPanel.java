package app.proto;

/**
 * The live room's media control panel; GroupLiveFragment keeps a callback of it.
 */
public interface MediaControlPanel {

    interface Callback {
    }
}
