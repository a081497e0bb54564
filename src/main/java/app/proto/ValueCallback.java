package app.proto;

import android.os.Handler;
import android.os.Looper;

/**
 * A result callback that always hands the value (or the failure) to onValue/onValueFailure on the
 * main thread: a notify from another thread is posted to the main looper.
 */
public abstract class ValueCallback<T> {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onValue(T value);

    public abstract void onValueFailure(Integer errCode, String errMsg);

    public void notifySuccess(final T value) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onValue(value);
                }
            });
        } else {
            onValue(value);
        }
    }

    public void notifyFailure(final Integer errCode, final String errMsg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onValueFailure(errCode, errMsg);
                }
            });
        } else {
            onValueFailure(errCode, errMsg);
        }
    }
}
