package app.proto;

import java.util.Observable;

/**
 * Tells the live room's observers when its state changes, e.g. when a page opened from the chat
 * over the live room is closed and the room can take back its audio.
 */
public class LiveServiceImpl implements LiveService {

    /**
     * Value notified when a web page opened over the live room is destroyed.
     */
    public static final String STATE_WEB_DESTROYED = "web_destroyed";

    private static LiveServiceImpl instance;
    private static byte[] LOCK = new byte[0];

    private final SetChangedObservable stateObservable = new SetChangedObservable();

    private LiveServiceImpl() {
    }

    public static LiveService getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new LiveServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public Observable getStateObservable() {
        return stateObservable;
    }

    @Override
    public void onWebDestroyed() {
        stateObservable.notifyObservers(STATE_WEB_DESTROYED);
    }

    private final ObjectObservable userObservable = new ObjectObservable();

    @Override
    public ObjectObservable getUserObservable() {
        return userObservable;
    }

    @Override
    public void updateRankScores(android.util.SparseIntArray scores) {
        userObservable.notifyObservers(scores);
    }

    private final SetChangedObservable handObservable = new SetChangedObservable();

    @Override
    public Observable getHandObservable() {
        return handObservable;
    }

    /** Value notified when a paused live is resumed. */
    public static final String STATE_LIVE_RESUMED = "live_resumed";

    private int liveState;
    private Object lecture;

    @Override
    public void resumeLive() {
        stateObservable.notifyObservers(STATE_LIVE_RESUMED);
    }

    @Override
    public void setLiveState(int state) {
        liveState = state;
        stateObservable.notifyObservers(state);
    }

    @Override
    public void updateLecture(Object lecture) {
        this.lecture = lecture;
    }
}
