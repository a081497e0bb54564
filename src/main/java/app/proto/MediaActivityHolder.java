/*
 * Mutable holder that pairs a media id and its MediaInfo with an ActivityInfo and a selected flag.
 * The setters store the given values without any validation, and the getters return them
 * unchanged. Fields stay at 0, false and null until set.
 */
package app.proto;

import com.ralnotor.module.group.ActivityInfo;
import com.quavivik.ralnotor.business.logic.object.MediaInfo;

public class MediaActivityHolder {

    private long mediaId;
    private boolean selected;
    private MediaInfo mediaInfo;
    private ActivityInfo activityInfo;

    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(final long mediaId) {
        this.mediaId = mediaId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(final MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }
}
