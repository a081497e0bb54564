/*
 * Holds one process-wide Android context and a notified flag, reached through getInstance. init
 * stores the context and clears the flag, and isInitialized reports whether a context is set.
 */
package app.proto;

import android.content.Context;

public class AppContext {

    private Context context;

    private boolean notified = false;

    public static AppContext getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        // A repeated init also resets notified to false, so flag state from before it is dropped.
        this.notified = false;
    }

    public Context getContext() {
        return this.context;
    }

    /** Whether init has given it a context (a module of the host app has started). */
    public boolean isInitialized() {
        return context != null;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    static class InstanceHolder {
        public static final AppContext INSTANCE = new AppContext();

        private InstanceHolder() {
        }
    }
}
