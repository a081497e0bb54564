/*
 * OkHttp interceptor that swaps the response body for a ProgressResponseBody reporting download
 * progress; with no listener, the response passes through unchanged.
 */
package app.proto;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressInterceptor implements Interceptor {

    private ProgressResponseBody.ProgressListener listener;

    public ProgressInterceptor(ProgressResponseBody.ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (listener == null) {
            return chain.proceed(chain.request());
        }
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        // newBuilder keeps the status and headers. Progress is reported later, while the caller
        // reads the wrapped body, not during this call.
        return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), listener)).build();
    }

}
