/*
 * Configures the AsyncHttpClient used by ApiClient: a per-instance timeout, three retries,
 * redirects followed, and debug mode tied to whether the app is debuggable.
 */
package app.proto;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.loopj.android.http.AsyncHttpClient;

public class RetryingApiClient extends ApiClient {
    private static final int MAX_RETRIES = 3;
    private static final int RETRY_TIMEOUT_MS = 1500;

    private boolean useTestServer = false;

    private int timeoutSeconds;

    public RetryingApiClient() {
        // The default of 10 seconds becomes a 10000 ms timeout in getDefaultClient.
        this.timeoutSeconds = 10;
        setDebugEnabled(isDebuggable());
    }

    public RetryingApiClient(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
        setDebugEnabled(isDebuggable());
    }

    @Override
    protected AsyncHttpClient getDefaultClient() {
        AsyncHttpClient client;
        // withTestServer must be called before this runs, since the flag picks
        // HttpClientProvider.newAsyncClient instead of getAsyncClient.
        if (useTestServer) {
            client = HttpClientProvider.newAsyncClient();
        } else {
            client = HttpClientProvider.getAsyncClient();
        }

        // Seconds become milliseconds; values above 2147483 seconds overflow int.
        client.setTimeout(timeoutSeconds * 1000);
        client.setMaxRetriesAndTimeout(MAX_RETRIES, RETRY_TIMEOUT_MS);
        client.setEnableRedirects(true, true, true);
        if (isDebuggable()) {
            client.setThreadPool(ExecutorManager.getInstance().getNetworkExecutor());
        }
        return client;
    }

    public RetryingApiClient withTestServer(boolean useTestServer) {
        this.useTestServer = useTestServer;
        return this;
    }

    /**
     * False when the context or its ApplicationInfo is null, otherwise reads the FLAG_DEBUGGABLE
     * bit of the application flags.
     */
    private boolean isDebuggable() {
        Context context = AppConfig5.getInstance().getContext();
        return (context != null &&
                context.getApplicationInfo() != null &&
                (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
