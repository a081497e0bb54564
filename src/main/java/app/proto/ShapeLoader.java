/*
 * Runs a mesh's initialize on a newly started thread. When a callback is given, it is called from
 * that same thread with the mesh once initialize returns.
 */
package app.proto;

import android.content.Context;

public class ShapeLoader {

    public interface LoadCallback {
        void onLoaded(Mesh mesh);
    }

    /**
     * Returns at once; the mesh's buffers are set only after the worker thread finishes, and
     * nothing reports completion.
     */
    public static void load(Context context, Mesh template) {
        loadAsync(context, template, null);
    }

    public static void loadAsync(final Context context, final Mesh template, final LoadCallback listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                template.initialize(context);
                LoadCallback loadCallback = listener;
                if (loadCallback != null) {
                    loadCallback.onLoaded(template);
                }
            }
        }).start();
    }
}
