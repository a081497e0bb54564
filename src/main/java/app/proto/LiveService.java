package app.proto;

import java.util.Observable;

/**
 * The live room's state as other screens see it.
 */
public interface LiveService {

    Observable getStateObservable();

    void onWebDestroyed();

    /** Per-user values of the room's mic users (uid to value, a SparseIntArray), shown on their avatars. */
    ObjectObservable getUserObservable();
}
