package app.proto;

/** Told when the IM connection is closed: cleanly, or with an error. */
public interface ConnectCallback {
    void onDisconnected();

    void onDisconnected(int code, String message);
}
