package app.proto;

/** Told when the user subscribes to or unsubscribes from a micro-lesson (course) by id. */
public interface SubscribeChangeListener {
    void onSubscribeStatusChanged(long id, boolean isSubscribed);
}
