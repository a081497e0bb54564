package app.proto;

import android.util.Pair;

import com.quavivik.ralnotor.model.business.MessageVo;

import java.util.List;

/**
 * ChatMessageService over MessageManager, which sends buddy and group messages over the IM
 * connection and pages them from the local store.
 */
public class ChatMessageServiceImpl implements ChatMessageService {

    private static ChatMessageServiceImpl instance;
    private static byte[] LOCK = new byte[0];

    private ChatMessageServiceImpl() {
    }

    public static ChatMessageService getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ChatMessageServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void send(MessageVo message, boolean forceUpload, ResultCallback<MessageVo> callback) {
        MessageManager.getInstance().sendMessage(message, forceUpload, callback);
    }

    /**
     * Pages count messages back from the cursor (serverMsgId, subSn); the Boolean tells whether
     * the page reached the oldest message.
     */
    @Override
    public void fetch(int category, int domain, long subjectId, int count, long serverMsgId, int subSn,
                      ResultCallback<Pair<List<MessageVo>, Boolean>> callback) {
        MessageManager.getInstance().loadMessagePage(category, domain, subjectId, count, serverMsgId, subSn, callback);
    }

    /**
     * Acknowledges the conversation as read up to serverMsgId.
     */
    @Override
    public void markRead(int domain, int serverMsgId, int subjectId) {
        MessageManager.getInstance().updateCounters(domain, serverMsgId, subjectId);
    }

    /**
     * Clears the one-to-one conversation with this user on the server.
     */
    @Override
    public void clear(int userId) {
        MessageManager.getInstance().removeMessage(userId);
    }
}
