package app.proto;

import java.util.HashMap;
import java.util.Map;

/**
 * The rating ("evaluate") state of the replay being watched (ContentPlayerFragment): the study
 * records kept per kind ("recorded") once the play position passed the study threshold, and the
 * prompt's flags. Process-wide, like EvaluateStatusManager, which keeps the live's rating state.
 */
public class EvaluateRecordHelper {
    private static final EvaluateRecordHelper INSTANCE = new EvaluateRecordHelper();

    /** The study position (ms) a record was saved at, by kind. */
    private static final Map<String, Long> RECORDS = new HashMap<>();

    private int playPosition;
    /** 2 while a replay's rating is followed, 0 when none is. */
    private int evaluateState;
    private boolean inEvaluate;
    private boolean inRecorded;
    private boolean showEvaluate;
    private boolean pendingEvaluate;
    private boolean evaluateReady;
    private long evaluateTime;

    public static EvaluateRecordHelper getInstance() {
        return INSTANCE;
    }

    /** Keeps a record of the given kind at the study position reached (state: the evaluate state it was saved in). */
    public static synchronized void saveRecord(int state, long studyPosition, String kind) {
        RECORDS.put(kind, studyPosition);
    }

    public static synchronized void clearRecord(String kind) {
        RECORDS.remove(kind);
    }

    /** A "recorded" record is kept and its study position reached the given one. */
    public static synchronized boolean isRecordExpired(long position) {
        Long saved = RECORDS.get("recorded");
        return saved != null && saved >= position;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setEvaluateState(int evaluateState) {
        this.evaluateState = evaluateState;
    }

    public void setInEvaluate(boolean inEvaluate) {
        this.inEvaluate = inEvaluate;
    }

    /** The user already rated the replay. */
    public boolean isInRecorded() {
        return inRecorded;
    }

    public void setInRecorded(boolean inRecorded) {
        this.inRecorded = inRecorded;
    }

    public void setShowEvaluate(boolean showEvaluate) {
        this.showEvaluate = showEvaluate;
    }

    public void setPendingEvaluate(boolean pendingEvaluate) {
        this.pendingEvaluate = pendingEvaluate;
    }

    public void setEvaluateReady(boolean evaluateReady) {
        this.evaluateReady = evaluateReady;
    }

    public long getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(long evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    /** The replay's rating is followed (the player set state 2) and no rating dialog is open. */
    public boolean isCanEvaluate() {
        return evaluateState == 2 && !inEvaluate;
    }

    /** The rating prompt is due and the user has not rated yet: playing on waits for it. */
    public boolean isNeedEvaluate() {
        return showEvaluate && !inRecorded;
    }
}
