package app.proto;

import com.quavivik.ralnotor.business.logic.object.MediaInfo;

/**
 * The media and chat sessions the screens follow (ProxyFactory.getSessionManager()): a group's
 * media entering or leaving, a player starting, a sent message updating its conversation. Screens
 * that play media observe getObservable() to give way to another session.
 */
public interface SessionManager2 {
    ChannelObservable getObservable();

    void refresh();

    void onMediaUpdate(int groupId, MediaInfo mediaInfo);

    void onRelease();

    void updateSession(int category, int subjectDomain, long subjectId);
}
