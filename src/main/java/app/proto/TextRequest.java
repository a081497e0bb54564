/*
 * Volley request that decodes the response body as a String using the charset named in its headers
 * and hands it to a listener that cancel clears.
 */
package app.proto;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class TextRequest extends Request<String> {
    private Response.Listener<String> listener;

    public TextRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public TextRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Method 0 is Volley's GET.
        this(0, url, listener, errorListener);
    }

    @Override
    public void cancel() {
        super.cancel();
        // Dropping the listener keeps any later delivery from reaching it, since onResponse checks
        // for null.
        listener = null;
    }

    @Override
    protected void deliverResponse(String response) {
        onResponse(response);
    }

    /**
     * Hook for subclasses that want the decoded body before or instead of the listener.
     */
    protected void onResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // parseCharset falls back to ISO-8859-1 when Content-Type names no charset; an
            // unsupported name falls back to the platform default charset below.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        // The cache entry is derived from the response headers.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

}
