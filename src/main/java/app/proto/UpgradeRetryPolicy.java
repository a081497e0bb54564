package app.proto;

import com.android.volley.DefaultRetryPolicy;

/**
 * Retry policy of RestHelper's requests: a 10 s first timeout, one retry with the timeout doubled.
 * Written from its caller.
 */
public class UpgradeRetryPolicy extends DefaultRetryPolicy {
    public UpgradeRetryPolicy() {
        super(10 * 1000, 1, 1f);
    }
}
