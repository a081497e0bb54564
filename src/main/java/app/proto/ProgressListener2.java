/*
 * Receives item-index and time changes from PlaybackProgressNotifier.
 */
package app.proto;

public interface ProgressListener2 {

    void onItemIndex(int index);

    void onTimeChanged(long time);

}
