/*
 * Process-wide holding area for ad requests made while batch mode is on, plus the listeners that
 * empty it. fetchAds adds requests, BatchModeSwitch.disable calls notifyListeners, and the
 * listener that TransactionFlusher registers copies the requests out, clears the list and sends
 * them.
 */
package app.proto;

import java.util.ArrayList;
import java.util.List;

public class PendingRequestQueue {

    public interface FlushListener {
        void onFlush();
    }

    private static volatile PendingRequestQueue instance;
    private ArrayList<AbstractAdRequest> requests = new ArrayList<>();
    private List<FlushListener> listeners = new ArrayList<>();

    public static PendingRequestQueue getInstance() {
        // Double-checked locking over a volatile field, so only one instance is created.
        if (instance == null) {
            synchronized (PendingRequestQueue.class) {
                if (instance == null) {
                    instance = new PendingRequestQueue();
                }
            }
        }
        return instance;
    }

    private PendingRequestQueue() {
    }

    public void addRequest(AbstractAdRequest request) {
        requests.add(request);
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public ArrayList<AbstractAdRequest> getRequests() {
        return requests;
    }

    public void clearRequests() {
        requests.clear();
    }

    public void addListener(FlushListener listener) {
        // The same listener object is never added twice, so it cannot fire twice in one flush.
        if (listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FlushListener listener) {
        listeners.remove(listener);
    }

    public void notifyListeners() {
        for (FlushListener listener : listeners) {
            listener.onFlush();
        }
    }
}
