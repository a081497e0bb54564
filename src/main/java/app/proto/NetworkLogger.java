package app.proto;

/**
 * Logs the network events of a scene (the live room logs its lost connection).
 */
public class NetworkLogger {
    private static final String TAG = "NetworkLogger";

    public static void logDisconnect(String scene) {
        Logger4.debug(TAG, scene + ": network disconnected");
    }
}
