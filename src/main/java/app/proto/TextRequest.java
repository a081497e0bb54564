package app.proto;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;

import java.io.UnsupportedEncodingException;

/**
 * Request that decodes the response body as text, using the charset taken from the response
 * headers.
 */
public class TextRequest extends Request<String> {
    private TextResponse.Listener<String> listener;

    public TextRequest(int method, String url, TextResponse.Listener<String> listener, TextResponse.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public TextRequest(String url, TextResponse.Listener<String> listener, TextResponse.ErrorListener errorListener) {
        // Method 0 is GET in Volley's numbering.
        this(0, url, listener, errorListener);
    }

    @Override
    public void ι() {
        super.ι();
        listener = null;
    }

    @Override
    public void ǃ(String response) {
        onResponse(response);
    }

    protected void onResponse(String response) {
        // The listener is null once the request has gone through cleanup, and late responses are
        // ignored then.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public TextResponse<String> ı(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpUtils2.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return TextResponse.success(parsed, HttpUtils2.parseCacheHeaders(response));
    }

}
