package app.proto;

/**
 * Asks the implementer to refresh its indicators.
 */
public interface CompletionCallback {
    void updateIndicators();
}
