/*
 * Single-method callback signalling that an operation has finished, with no result or error
 * passed.
 */
package app.proto;

public interface CompletionListener {
    void onComplete();
}
