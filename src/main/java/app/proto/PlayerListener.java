/*
 * Callback interface of four void event methods plus a getter returning a DownloadStateObservable.
 */
package app.proto;

import com.quavivik.ralnotor.business.logic.object.MediaInfo;

public interface PlayerListener {

    void onPlay();

    void onPause();

    DownloadStateObservable getRenderer();

    void onRelease();

    void onMediaUpdate(int what, MediaInfo mediaInfo);
}
