package app.proto;

/**
 * The live class's rating prompt waits until the room has been open a while: the time counts from
 * the room's "live" start (StartupTracker).
 */
public class EvaluateTimer {

    /** True once the live room has been open for at least delayMillis. */
    public static boolean isExpired(long delayMillis) {
        long elapsed = StartupTracker.elapsed("live");
        return elapsed >= 0 && elapsed >= delayMillis;
    }
}
