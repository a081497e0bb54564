/*
 * One no-argument callback, onReady, that implementers supply for a ready signal.
 */
package app.proto;

public interface ReadyListener {
    void onReady();
}
