package app.proto;

import com.quavivik.ralnotor.model.business.MessageVo;

import java.util.List;
import java.util.Observable;

/**
 * MessageNotifier over the notify center (ProxyFactory.getCourseManager()): each observe/unobserve
 * pair is one of its per-conversation callback registries, keyed category_domain_subjectId, the
 * order notifyMessage builds its key in. The dispatching side reaches the same registries:
 * sendMessages (new message lists), handleMessage (one new message), markRead (refresh),
 * handleEventCode (voice played), notifyMessage (update) and markReadAll (recalls).
 */
public class MessageNotifierImpl implements MessageNotifier {

    private static MessageNotifierImpl instance;
    private static byte[] LOCK = new byte[0];

    /**
     * Notified when messages are marked read, so open chats redraw their read marks.
     */
    private final SetChangedObservable readStatusObservable = new SetChangedObservable();

    private MessageNotifierImpl() {
    }

    public static MessageNotifier getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new MessageNotifierImpl();
                }
            }
        }
        return instance;
    }

    private static CloudNotifyApi center() {
        return ProxyFactory.getInstance().getCourseManager();
    }

    /**
     * The notify center calls back on the thread that dispatches; SimpleCallback2.accept moves the
     * result to the main thread.
     */
    private static <T> Callback3<T> relay(final SimpleCallback2<T> callback) {
        return new Callback3<T>() {
            @Override
            public void onResult(T result) {
                if (callback != null) {
                    callback.accept(result);
                }
            }
        };
    }

    @Override
    public void observeMessages(int category, int domain, long subjectId, SimpleCallback2<List<MessageVo>> callback) {
        center().fetchMessages(category, domain, subjectId, relay(callback));
    }

    @Override
    public void unobserveMessages(int category, int domain, long subjectId) {
        center().loadMessages(category, domain, subjectId);
    }

    @Override
    public void observeNewMessage(int category, int domain, long subjectId, SimpleCallback2<MessageVo> callback) {
        center().loadMessage(category, domain, subjectId, relay(callback));
    }

    @Override
    public void unobserveNewMessage(int category, int domain, long subjectId) {
        center().handleEvent(category, domain, subjectId);
    }

    @Override
    public void observeRefresh(int category, int domain, long subjectId, SimpleCallback2<Boolean> callback) {
        center().handleResult(category, domain, subjectId, relay(callback));
    }

    @Override
    public void unobserveRefresh(int category, int domain, long subjectId) {
        center().sendMessage(category, domain, subjectId);
    }

    @Override
    public void observeVoicePlayed(int category, int domain, long subjectId, SimpleCallback2<Integer> callback) {
        center().queryUnread(category, domain, subjectId, relay(callback));
    }

    @Override
    public void unobserveVoicePlayed(int category, int domain, long subjectId) {
        center().postMessage(category, domain, subjectId);
    }

    @Override
    public void observeUpdate(int category, int domain, long subjectId, SimpleCallback2<MessageVo> callback) {
        center().fetchMessageAt(category, domain, subjectId, relay(callback));
    }

    @Override
    public void unobserveUpdate(int category, int domain, long subjectId) {
        center().fetchPage(category, domain, subjectId);
    }

    @Override
    public void observeRecall(int category, int domain, long subjectId, SimpleCallback2<List<MessageVo>> callback) {
        center().postMessages(category, domain, subjectId, relay(callback));
    }

    @Override
    public void unobserveRecall(int category, int domain, long subjectId) {
        center().updateEvent(category, domain, subjectId);
    }

    /**
     * Redraws the message in its open chat, and the read marks there when it was marked read.
     */
    @Override
    public void notifyMessageChanged(MessageVo message) {
        center().notifyMessage(message);
        if (message.getReadStatus() == MessageVo.READSTATUS.Read) {
            readStatusObservable.notifyObservers(message);
        }
    }

    @Override
    public void setNotificationEnabled(boolean enabled) {
        center().setEnabled(enabled);
    }

    /**
     * Notified with the failed message when the sensitive-word check rejects it.
     */
    @Override
    public Observable messageChangeObservable() {
        return center().getOptions();
    }

    @Override
    public Observable readStatusObservable() {
        return readStatusObservable;
    }

    /**
     * Notified with a group id when that group's chat state changes.
     */
    @Override
    public Observable conversationChangeObservable() {
        return ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getSessionState();
    }
}
