package app.proto;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * When the live room's flows began, by name: the room begins "live" as it opens a group other
 * than the one of the floating window. EvaluateTimer measures the time watched from it.
 */
public class StartupTracker {
    private static final Map<String, Long> BEGUN = new ConcurrentHashMap<>();

    public static void reset() {
        BEGUN.clear();
    }

    public static void begin(String name) {
        BEGUN.put(name, SystemClock.elapsedRealtime());
    }

    /** Milliseconds since name began; -1 when it has not begun since the last reset. */
    public static long elapsed(String name) {
        Long start = BEGUN.get(name);
        return start == null ? -1 : SystemClock.elapsedRealtime() - start;
    }
}
