package app.proto;

import com.quavivik.ralnotor.business.logic.object.MediaInfo;

/**
 * A group's media info changed (MediaCallbackImpl.onMediaInfoUpdated), sent to the room's flow
 * state observers.
 */
public class MediaInfoEvent {
    private long groupId;
    private MediaInfo mediaInfo;

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }
}
