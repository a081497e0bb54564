/*
 * Coordinates token refresh for requests that ApiClient's handler sets aside after a callback
 * flags them. The first queued request starts one refresh through the listener, and the outcome
 * comes back through onRefreshTokenSuccess or onRefreshTokenFail. On success each queued request
 * is resent with the new token; on failure all are dropped and token-exception handling runs once
 * until reset.
 */
package app.proto;

import android.content.Context;

import com.quavivik.framework.api.request.BaseAPIRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Deprecated
public final class TokenManager implements TokenRefreshListener {

    private static String TAG = TokenManager.class.getSimpleName();

    private static TokenManager instance = new TokenManager();

    public static TokenManager getInstance() {
        return instance;
    }

    /**
     * Never null, since setListener ignores null.
     */
    private TokenRefreshListener listener = new NoOpTokenListener();

    public void setListener(TokenRefreshListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * Latch: only the first onProcessTokenException reaches the listener until
     * resetTokenExceptionStatus clears it.
     */
    private boolean processingTokenException = false;

    @Override
    public void onProcessTokenException() {
        if (!processingTokenException) {
            processingTokenException = true;
            Logger.i(TAG, "onProcessTokenException");
            listener.onProcessTokenException();
        }
    }

    @Override
    public void onRefreshToken() {
        Logger.i(TAG, "onRefreshToken");
        listener.onRefreshToken();
    }

    public void resetTokenExceptionStatus() {
        Logger.i(TAG, "resetProcessTokenExceptionStatus");
        processingTokenException = false;
    }


    private boolean refreshing = false;

    /**
     * Keyed by request.hashCode, so a request whose hash is already queued is not queued again and
     * its callback is not retried.
     */
    private Map<Integer, PendingRequest> pendingRequests = new HashMap<>();

    @MethodMarker
    public void onRefreshTokenSuccess(String token, String userId, long expiredAt) {
        Logger.i(TAG, "onRefreshTokenSuccess");
        refreshing = false;

        if (!pendingRequests.isEmpty()) {
            Set<Integer> pids = pendingRequests.keySet();
            for (int pid : pids) {
                PendingRequest p = pendingRequests.get(pid);
                BaseAPIRequest r = p.request;
                r.setToken(r.getTokenKey(), token);
                r.addHeader("Access-Token", token);

                p.client.requestWithContext(p.context, r, p.responseClass, p.callback);
            }
            pendingRequests.clear();
        }
    }

    @MethodMarker
    public void onRefreshTokenFail() {
        Logger.i(TAG, "onRefreshTokenFail");
        refreshing = false;
        pendingRequests.clear();
        onProcessTokenException();
    }

    void addTokenInvalidRequest(ApiClient client, Context context, BaseAPIRequest request,
                                Class responseClass, ResponseCallback callback) {
        if (request != null && responseClass != null && callback != null) {
            int pid = request.hashCode();
            if (!pendingRequests.containsKey(pid)) {
                pendingRequests.put(pid, new PendingRequest(client, context, request, responseClass, callback));
                Logger.i(TAG, "addTokenInvalidRequest success");
            }
            // Only one refresh is requested at a time; later requests just wait in the queue.
            if (!refreshing) {
                refreshing = true;
                onRefreshToken();
            }
        }
    }
}
