package app.proto;

import android.arch.lifecycle.Lifecycle;
import android.support.annotation.RestrictTo;

/**
 * A handler which is called to notify about lifecycle events.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface LifecycleEventHandler {

    /**
     * Called on lifecycle events.
     *
     * @param lifecycle          source of the event
     * @param event              the lifecycle event
     */
    void handleLifecycleEvent(LifecycleProvider lifecycle, Lifecycle.Event event,
                              boolean trace, FlagMap context);
}
