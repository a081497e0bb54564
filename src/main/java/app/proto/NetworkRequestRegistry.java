/*
 * Process-wide list of listeners for the HTTP requests web pages make through the JS bridge; each
 * listener overrides only the start, success or failure hooks it needs.
 */
package app.proto;

import com.quavivik.js.model.NetworkRequestData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners of the http requests web pages send through the JS bridge: start, answer and failure.
 */
public class NetworkRequestRegistry {

    private static final NetworkRequestRegistry INSTANCE = new NetworkRequestRegistry();

    /**
     * Copy-on-write, so the list can be walked while listeners are added or removed without a
     * ConcurrentModificationException.
     */
    private final List<NetworkRequestListener> mListeners = new CopyOnWriteArrayList<>();

    public static NetworkRequestRegistry getInstance() {
        return INSTANCE;
    }

    private NetworkRequestRegistry() {
    }

    public void addListener(NetworkRequestListener listener) {
        // A listener already present, by equals, is skipped, keeping one entry per listener.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(NetworkRequestListener listener) {
        // Removing a listener that is not present does nothing.
        mListeners.remove(listener);
    }

    /** Each callback does nothing unless overridden. */
    public abstract static class NetworkRequestListener {

        public void onStart(NetworkRequestData request) {
        }

        public void onSuccess(NetworkRequestData request, String response, int statusCode, ApiResponse<String> apiResponse) {
        }

        public void onFail(NetworkRequestData request, String response, int statusCode, ApiResponse<String> apiResponse) {
        }
    }
}
