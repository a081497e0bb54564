package app.proto;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Creates the request engine a RestVolley request is sent on: its own Volley request queue.
 */
public class RequestEngineProvider {
    public static RequestQueue create(Context context) {
        return Volley.newRequestQueue(context.getApplicationContext());
    }
}
