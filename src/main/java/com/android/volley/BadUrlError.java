/*
 * VolleyError subtype with a message constructor and a message-plus-cause constructor.
 */
package com.android.volley;

public class BadUrlError extends VolleyError {
    public BadUrlError(String str) {
        super(str);
    }

    public BadUrlError(String str, Throwable th) {
        super(str, th);
    }
}
