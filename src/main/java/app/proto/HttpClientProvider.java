/*
 * Hands out loopj HTTP clients all built with the same arguments (false, port 80, port 443). The
 * get methods return two static instances, one asynchronous and one SyncHttpClient, created when
 * the class loads and shared by every caller; the new methods build a fresh client on each call.
 */
package app.proto;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;

@Deprecated
public class HttpClientProvider {

    private static AsyncHttpClient asyncClient = new AsyncHttpClient(false, 80, 443);
    /**
     * Typed as AsyncHttpClient because SyncHttpClient extends it, which lets getClient return
     * either one.
     */
    private static AsyncHttpClient syncClient = new SyncHttpClient(false, 80, 443);

    @Deprecated
    public static AsyncHttpClient getAsyncClient() {
        return asyncClient;
    }

    @Deprecated
    public static AsyncHttpClient newAsyncClient() {
        return new AsyncHttpClient(false, 80, 443);
    }

    @Deprecated
    public static AsyncHttpClient getClient(boolean isSync) {
        return isSync ? syncClient : asyncClient;
    }

    @Deprecated
    public static AsyncHttpClient newClient(boolean isSync) {
        return isSync ? new SyncHttpClient(false, 80, 443) : new AsyncHttpClient(false, 80, 443);
    }
}
