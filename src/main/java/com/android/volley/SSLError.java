/*
 * VolleyError subtype with a message constructor and a message-plus-cause constructor.
 */
package com.android.volley;

public class SSLError extends VolleyError {
    public SSLError(String str) {
        super(str);
    }

    public SSLError(String str, Throwable th) {
        super(str, th);
    }
}
