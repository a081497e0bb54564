/*
 * Bundles what TokenManager needs to resend a request after a token refresh: the client to call,
 * its Context, the request, the response class and the callback, all set once here.
 */
package app.proto;

import android.content.Context;

import com.quavivik.framework.api.request.BaseAPIRequest;

@Deprecated
public class PendingRequest {

    public BaseAPIRequest request;
    public Context context;
    public Class responseClass;
    public ResponseCallback callback;
    public ApiClient client;

    public PendingRequest(ApiClient client, Context context, BaseAPIRequest request, Class responseClass, ResponseCallback callback) {
        this.context = context;
        this.client = client;
        this.request = request;
        this.responseClass = responseClass;
        this.callback = callback;
    }

}
