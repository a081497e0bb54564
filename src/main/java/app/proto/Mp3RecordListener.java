/*
 * Recorder callbacks with empty default bodies, so subclasses override only the events they
 * handle.
 */
package app.proto;

import com.quavivik.ocs.player.common.record.Mp3RecordErrors;

public class Mp3RecordListener {

    public void onStart() {}
    public void onFileReady(String path) {}
    public void onPause() {}
    public void onResume() {}
    public void onStop() {}

    public void onError(Mp3RecordErrors error) {}
}
