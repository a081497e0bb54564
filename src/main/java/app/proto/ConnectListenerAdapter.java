package app.proto;

/**
 * Hands the IM session's events to a connection listener of UserManager: a login (session opened)
 * is the connection coming up, a closed session the connection breaking.
 */
public class ConnectListenerAdapter implements ActionSessionListener {
    private final NativeConnectionListener listener;

    public ConnectListenerAdapter(NativeConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLogin(int userId) {
        listener.onConnected(userId);
    }

    @Override
    public void onClose(int userId) {
        listener.onConnectionBroken(userId);
    }
}
