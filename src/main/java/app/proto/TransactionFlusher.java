/*
 * Registers a queue flush listener that, when fired, takes every DspAdRequest from the pending
 * queue, empties the queue and sends those requests as one batch using the given context. Calling
 * this method only registers the listener; nothing is sent until notifyListeners runs.
 */
package app.proto;

import android.content.Context;

import java.util.ArrayList;

public class TransactionFlusher {

    private static final String TAG = "DSPTransactionUtils";

    public static void flushTransactions(final Context context) {

        PendingRequestQueue.getInstance().addListener(new PendingRequestQueue.FlushListener() {
            @Override
            public void onFlush() {

                ArrayList<AbstractAdRequest> requests = PendingRequestQueue.getInstance().getRequests();

                ArrayList<DspAdRequest> batchItems = new ArrayList<>();

                for (AbstractAdRequest req : requests) {
                    if (req instanceof DspAdRequest) {
                        batchItems.add((DspAdRequest) req);
                    }
                }

                // The queue is cleared before sending, so requests of any other type are dropped.
                PendingRequestQueue.getInstance().clearRequests();

                BatchRequestSender.sendBatch(context, batchItems);
            }
        });
    }
}
