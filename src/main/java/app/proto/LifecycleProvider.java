package app.proto;

import android.arch.lifecycle.Lifecycle;
import android.support.annotation.NonNull;

/**
 * Lets non-owner classes expose an Android Lifecycle for observation.
 */
public interface LifecycleProvider {
    /**
     * Returns the Lifecycle of the provider.
     *
     * @return The lifecycle of the provider.
     */
    @NonNull
    Lifecycle getLifecycle();
}
