package app.proto;

import android.os.Handler;
import android.os.Looper;

/**
 * A single-result callback whose accept hands the result to onResult on the main thread.
 */
public abstract class SimpleCallback2<T> {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onResult(T result);

    public void accept(final T result) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onResult(result);
                }
            });
        } else {
            onResult(result);
        }
    }
}
