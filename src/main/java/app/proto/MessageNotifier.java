/*
 * Declares per-conversation subscriptions to message events, each as an observe/unobserve pair
 * keyed by category, domain and subject id. A chat view registers on opening and unregisters with
 * the same triple on closing. It also pushes a changed message to its open chat, switches
 * notifications on or off, and hands out three observables: for failed messages, read marks and
 * conversation state.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.MessageVo;

import java.util.List;
import java.util.Observable;

/**
 * Message events of one conversation (category, domain, subject id) for the chat view: new
 * messages, refreshes, voice played, updates and recalls, and the observables it watches.
 */
public interface MessageNotifier {

    void observeMessages(int category, int domain, long subjectId, SimpleCallback2<List<MessageVo>> callback);

    void unobserveMessages(int category, int domain, long subjectId);

    void observeNewMessage(int category, int domain, long subjectId, SimpleCallback2<MessageVo> callback);

    void unobserveNewMessage(int category, int domain, long subjectId);

    void observeRefresh(int category, int domain, long subjectId, SimpleCallback2<Boolean> callback);

    void unobserveRefresh(int category, int domain, long subjectId);

    void observeVoicePlayed(int category, int domain, long subjectId, SimpleCallback2<Integer> callback);

    void unobserveVoicePlayed(int category, int domain, long subjectId);

    void observeUpdate(int category, int domain, long subjectId, SimpleCallback2<MessageVo> callback);

    void unobserveUpdate(int category, int domain, long subjectId);

    void observeRecall(int category, int domain, long subjectId, SimpleCallback2<List<MessageVo>> callback);

    void unobserveRecall(int category, int domain, long subjectId);

    /**
     * The message's own category, domain and subject id pick the chat it is redrawn in.
     */
    void notifyMessageChanged(MessageVo message);

    void setNotificationEnabled(boolean enabled);

    Observable messageChangeObservable();

    Observable readStatusObservable();

    Observable conversationChangeObservable();
}
