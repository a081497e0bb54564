package app.proto;

import cz.msebera.android.httpclient.Header;

/**
 * What an ApiClient request answered: the parsed body, the HTTP status and the response headers.
 */
public class ResponseHolder<D> {
    public final D data;
    public final int statusCode;
    public final Header[] headers;

    public ResponseHolder(D data, int statusCode, Header[] headers) {
        this.data = data;
        this.statusCode = statusCode;
        this.headers = headers;
    }
}
