package app.proto;

import java.util.HashMap;
import java.util.Map;

/**
 * The study records of the replay being watched (ContentPlayerFragment), kept per kind
 * ("recorded") once the play position passed the study threshold; the prompt's flags are in
 * EvaluateStatusManager.
 */
public class EvaluateRecordHelper {
    /** The study position (ms) a record was saved at, by kind. */
    private static final Map<String, Long> RECORDS = new HashMap<>();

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
}
