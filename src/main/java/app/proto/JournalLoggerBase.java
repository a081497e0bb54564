package app.proto;

import android.content.Context;

import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the journal loggers: submitted events are handed to dispatch one after the other on a
 * single background thread, in the order they were logged.
 */
public abstract class JournalLoggerBase {

    private final ExecutorService queue = Executors.newSingleThreadExecutor();

    protected void submit(final Context context, final Serializable data, final Object[] args) {
        queue.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    dispatch(context, data, args);
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
        });
    }

    protected abstract void dispatch(Context context, Serializable data, Object[] args);
}
