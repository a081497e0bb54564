package app.proto;

import com.quavivik.ralnotor.business.logic.object.MediaInfo;
import com.ralnotor.module.group.ActivityInfo;

/**
 * What the live room knows once its media is ready, handed to the child fragments that implement
 * LiveReadyListener: whether the current user is the lecturer, the media info and the activity.
 */
public class LiveReadyInfo {
    private boolean lecturer;
    private MediaInfo mediaInfo;
    private ActivityInfo activityInfo;

    public boolean isLecturer() {
        return lecturer;
    }

    public void setLecturer(boolean lecturer) {
        this.lecturer = lecturer;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }
}
