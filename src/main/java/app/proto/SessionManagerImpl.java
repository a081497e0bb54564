package app.proto;

import com.quavivik.ralnotor.business.logic.object.MediaInfo;

/**
 * The SessionManager2 ProxyFactory.getSessionManager() hands out. It tells the observers of every
 * session change: the media info on entering a group's media, null on release, the conversation key
 * ("category_domain_id") on a message update, nothing on refresh.
 */
public class SessionManagerImpl implements SessionManager2 {
    private static final SessionManagerImpl INSTANCE = new SessionManagerImpl();
    private final ChannelObservable observable = new ChannelObservable();

    private SessionManagerImpl() {
    }

    public static SessionManagerImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public ChannelObservable getObservable() {
        return observable;
    }

    @Override
    public void refresh() {
        observable.notifyObservers();
    }

    @Override
    public void onMediaUpdate(int groupId, MediaInfo mediaInfo) {
        observable.notifyObservers(mediaInfo);
    }

    @Override
    public void onRelease() {
        observable.notifyObservers(null);
    }

    @Override
    public void updateSession(int category, int subjectDomain, long subjectId) {
        observable.notifyObservers(category + "_" + subjectDomain + "_" + subjectId);
    }
}
