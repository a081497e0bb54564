/*
 * Completion callback that AutoRefreshListener calls after either guide outcome.
 */
package app.proto;

public interface LoadCallback {
    void onFinished();
}
