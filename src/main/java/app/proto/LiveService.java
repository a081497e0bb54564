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

    /** Hands the mic users' voice levels (uid to level) to the avatars on getUserObservable. */
    void updateRankScores(android.util.SparseIntArray scores);

    /** The room's hand-up observers; the mic list drops them as it closes. */
    Observable getHandObservable();
}
