/*
 * Process-wide publisher of CommentNotifyVO events on three channels, keyed by the VO's type value
 * 1, 2 or 3. Callers take the single instance from getInstance and register an observer through a
 * subscribeTypeN method, which pairs it with a type filter. They post through a postTypeN method,
 * which wraps the VO in an Event for the inherited publish.
 */
package app.proto;

import com.quavivik.ralnotor.comment.model.CommentNotifyVO;

public class CommentNotifier extends ConcurrentPublisher<ConcurrentPublisher.Event> {
    private final String TAG = "CommentUINotify";

    /**
     * Monitor for lazy creation in getInstance; the second null check inside the block stops two
     * racing first callers from each building an instance.
     */
    private static byte[] LOCK = new byte[0];
    private static CommentNotifier instance = null;

    private CommentNotifier() {
    }

    public static CommentNotifier getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new CommentNotifier();
                }

                return instance;
            }
        }

        return instance;
    }

    private DataFilter<ConcurrentPublisher.Event> createTypeFilter(final long type) {
        DataFilter<ConcurrentPublisher.Event> filter = new DataFilter<ConcurrentPublisher.Event>() {
            @Override
            protected boolean matches(Event data) {
                if (data.getData() instanceof CommentNotifyVO) {
                    return type == ((CommentNotifyVO)data.getData()).getType();
                } else {
                    Logger4.d(TAG, "data.getData() is not instance of CommentNotifyVO");
                    return false;
                }
            }
        };

        return filter;
    }

    public void subscribeType1(MessageObserver<CommentNotifyVO> observer) {
        subscribe(observer, createTypeFilter(1L));
    }

    public void unsubscribeType1(MessageObserver<CommentNotifyVO> observer) {
        // The three unsubscribe methods make the same filterless call, so they are
        // interchangeable.
        unsubscribe(observer);
    }

    /**
     * The three post methods do the same thing, and the channel is picked by the VO's getType(),
     * so a type-1 VO posted here matches only the subscribeType1 filter.
     */
    public void postType2(final CommentNotifyVO data) {
        publish(new Event(data));
    }

    public void subscribeType2(MessageObserver<CommentNotifyVO> observer) {
        subscribe(observer, createTypeFilter(2L));
    }

    public void unsubscribeType2(MessageObserver<CommentNotifyVO> observer) {
        unsubscribe(observer);
    }

    public void postType1(final CommentNotifyVO data) {
        publish(new Event(data));
    }

    public void subscribeType3(MessageObserver<CommentNotifyVO> observer) {
        subscribe(observer, createTypeFilter(3L));
    }

    public void unsubscribeType3(MessageObserver<CommentNotifyVO> observer) {
        unsubscribe(observer);
    }

    public void postType3(final CommentNotifyVO data) {
        publish(new Event(data));
    }
}
