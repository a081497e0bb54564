package com.quavivik.restvolley;

import com.android.volley.RequestQueue;

/**
 * The queue RestVolley's requests are sent on (the image loader's, with its own disk cache).
 */
public class RequestEngine {
    public final RequestQueue queue;

    public RequestEngine(RequestQueue queue) {
        this.queue = queue;
    }
}
