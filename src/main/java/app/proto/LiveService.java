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

    /** Resumes the paused live once its mic interaction is paused (GroupLiveFragment). */
    void resumeLive();

    /** The room's live state (2: live started), told to the state observers. */
    void setLiveState(int state);

    /** The room's current lecture; null once the lecturer's live ends. */
    void updateLecture(Object lecture);
}
