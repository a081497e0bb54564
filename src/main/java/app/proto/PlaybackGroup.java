/*
 * Holds a mutable list of AudioVideoView instances so that starting one can pause the rest.
 * getViews hands out the live list for callers to fill.
 */
package app.proto;

import com.quavivik.ocs.player.ui.ele.AudioVideoView;

import java.util.ArrayList;
import java.util.List;

public class PlaybackGroup {

    private List<AudioVideoView> views = new ArrayList<>();

    public List<AudioVideoView> getViews() {
        return views;
    }

    /**
     * 暂停除当前视图以外，所有音视频播放
     * @param view
     */
    public void pauseOthers(AudioVideoView view) {
        for (AudioVideoView v : views) {
            // Identity comparison, so passing null pauses every entry.
            if (v != view)
                v.pause();
        }
    }

    public void pauseAll() {
        for (AudioVideoView v : views) {
            v.pause();
        }
    }
}
