/*
 * Two no-argument callbacks, onStart2 and onStop2, paired for start and stop.
 */
package app.proto;

public interface PlaybackListener {
    void onStart2();

    void onStop2();
}
