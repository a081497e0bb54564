package app.proto;

/** Hands the IM session's connection events to a listener of UserManager. */
public class ConnectListenerAdapter implements NativeConnectionListener {
    private final NativeConnectionListener listener;

    public ConnectListenerAdapter(NativeConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConnected(int code) {
        listener.onConnected(code);
    }

    @Override
    public void onConnectionBroken(int code) {
        listener.onConnectionBroken(code);
    }
}
