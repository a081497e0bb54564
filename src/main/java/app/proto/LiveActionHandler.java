package app.proto;

/**
 * Holder of the Listener role the live room fragment (GroupLiveFragment) takes.
 */
public interface LiveActionHandler {
    interface Listener {
    }
}
