/*
 * VolleyError subtype with a message constructor and a message-plus-cause constructor. It adds
 * nothing else.
 */
package com.android.volley;

public class UnknownHostError extends VolleyError {
    public UnknownHostError(String str) {
        super(str);
    }

    public UnknownHostError(String str, Throwable th) {
        super(str, th);
    }
}
