package app.proto;

import android.content.Context;

/**
 * Both hooks receive the context, so detach can tell which context is leaving.
 */
public interface AppModule {

    /**
     * attach the context
     */
    public void attachContext(Context context);

    /**
     * detach the context
     */
    public void detachContext(Context context);
}
