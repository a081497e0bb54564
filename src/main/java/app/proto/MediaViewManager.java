/*
 * Tracks the audio and video element views of a page so that they can be stopped and released
 * together. pauseOthers stops every view but the active one, and getActiveView reports the first
 * view that is playing. release empties the list and sets it to null, after which the other
 * methods return early, report false or return null.
 */
package app.proto;

import com.quavivik.ocs.playv5.ui.ele.AudioVideoView;
import com.quavivik.ocs.playv5.ui.ele.EleAudioView;
import com.quavivik.ocs.playv5.ui.ele.EleVideoView;

import java.util.ArrayList;
import java.util.List;

public class MediaViewManager {

    private List<AudioVideoView> views = new ArrayList<>();
    /**
     * Set by findPlayingView, and getActiveView rescans on every call, so this value only reflects
     * the last scan.
     */
    private AudioVideoView activeView;

    public boolean hasViews(){
        return views != null && views.size() > 0;
    }
    public void attachView(AudioVideoView view) {
        if (views == null) {
            return;
        }
        views.add(view);
    }

    public void pauseOthers(AudioVideoView active) {
        if (views == null) {
            return;
        }
        for (AudioVideoView item : views) {
            // Views are compared by identity, and null entries are skipped.
            if (active != item && item != null) {
                item.stop();
            }
        }
    }

    public boolean findPlayingView() {
        if (views == null) {
            return false;
        }
        for (AudioVideoView view : views) {
            if (view != null && view.isPlaying()){
                activeView = view;
                return true;
            }
        }
        return false;
    }

    // Returns the view that is playing, or null if none is
    public AudioVideoView getActiveView() {
        if (findPlayingView()) {
            return activeView;
        } else {
            activeView = null;
            return null;
        }
    }

    public void release() {
        if (views != null) {
            for (int i = 0; i < views.size(); i++) {
                AudioVideoView audioVideoView = views.get(i);
                // Only EleAudioView and EleVideoView get release called; any other AudioVideoView
                // is just dropped from the list.
                if(audioVideoView instanceof EleAudioView) {
                    ((EleAudioView)audioVideoView).release();
                } else if (audioVideoView instanceof EleVideoView) {
                    ((EleVideoView)audioVideoView).release();
                }

            }
            views.clear();
            views = null;
        }
    }
}
