package app.proto;

import android.app.Application;

/**
 * Holds the application for the HS modules; HSInitializer binds it at start.
 */
public class ContextBinder {
    private static final ContextBinder INSTANCE = new ContextBinder();

    private Application application;

    public static ContextBinder getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }
}
