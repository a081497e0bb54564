package app.proto;

/** Told by NativeClient when the native core's connection comes up or breaks, with its code. */
public interface NativeConnectionListener {
    void onConnected(int code);

    void onConnectionBroken(int code);
}
