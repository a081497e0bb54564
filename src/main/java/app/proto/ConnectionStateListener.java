package app.proto;

/** Told by UserManager's connection watch when the IM connection with the given id comes up or goes down. */
public interface ConnectionStateListener {
    void onConnected(int connectID);

    void onDisconnected(int connectID);
}
