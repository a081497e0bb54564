package app.proto;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.quavivik.restvolley.RequestEngine;

import java.io.File;

/**
 * Makes a request engine whose HTTP answers are cached on disk in the app's cache folder under the
 * given name; started at once when asked.
 */
public class DiskCacheFactory {
    public static RequestEngine create(Context context, String name, boolean start) {
        File dir = new File(context.getApplicationContext().getCacheDir(), name);
        RequestQueue queue = new RequestQueue(new DiskBasedCache(dir), new BasicNetwork(new HurlStack()));
        if (start) {
            queue.start();
        }
        return new RequestEngine(queue);
    }
}
