package app.proto;

/**
 * A service looked up in ServiceLocator2 that hears of a course (un)subscription; callers skip the
 * report while no module registers one.
 */
public interface SubscribeReporter {
    void report(long courseId, boolean subscribe);
}
