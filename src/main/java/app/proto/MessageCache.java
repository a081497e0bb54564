package app.proto;

import android.util.SparseArray;

import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.RecallInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-memory state of the chat screens for this process: the users whose chat was opened, each
 * conversation's recall history (with the time it was cached) and the last notice read.
 * Conversations are keyed by category, domain and subject id.
 */
public class MessageCache {
    private static final MessageCache INSTANCE = new MessageCache();

    private final List<Integer> openedUsers = new CopyOnWriteArrayList<>();
    private final Map<String, SparseArray<RecallInfo>> recallHistory = new ConcurrentHashMap<>();
    private final Map<String, Long> recallSyncTimes = new ConcurrentHashMap<>();
    private final Map<String, Long> noticeReadIds = new ConcurrentHashMap<>();

    public static MessageCache getInstance() {
        return INSTANCE;
    }

    /** The live list: callers add the users they open. */
    public List<Integer> getOpenedUsers() {
        return openedUsers;
    }

    public SparseArray<RecallInfo> getRecallHistory(int category, int domain, long subjectId) {
        return recallHistory.get(key(category, domain, subjectId));
    }

    public void putRecallHistory(int category, int domain, long subjectId, SparseArray<RecallInfo> history) {
        String key = key(category, domain, subjectId);
        recallHistory.put(key, history);
        recallSyncTimes.put(key, System.currentTimeMillis());
    }

    /** When the recall history was last cached, in ms; 0 when never. */
    public long getRecallSyncTime(int category, int domain, long subjectId) {
        Long time = recallSyncTimes.get(key(category, domain, subjectId));
        return time == null ? 0 : time;
    }

    /** Keeps the highest server message id read among the conversation's notices. */
    public void updateNoticeRead(int category, int domain, long subjectId, long serverMsgId) {
        String key = key(category, domain, subjectId);
        Long read = noticeReadIds.get(key);
        if (read == null || read < serverMsgId) {
            noticeReadIds.put(key, serverMsgId);
        }
    }

    private static String key(int category, int domain, long subjectId) {
        return category + "_" + domain + "_" + subjectId;
    }
    private final Map<String, MessageVo> lastMessages = new ConcurrentHashMap<>();

    /** Keeps the newest message (by server id) of the message's conversation. */
    public void cacheMessage(MessageVo message) {
        if (message == null) {
            return;
        }
        String key = key(message.getCategory().getValue(), message.getSubjectDomain().getValue(), message.getSubjectId());
        MessageVo last = lastMessages.get(key);
        if (last == null || last.getServerMsgId() <= message.getServerMsgId()) {
            lastMessages.put(key, message);
        }
    }

    public void cacheMessages(List<MessageVo> messages) {
        if (messages == null) {
            return;
        }
        for (MessageVo message : messages) {
            cacheMessage(message);
        }
    }

    /** A server id for a message made locally: one above the newest stored in its conversation. */
    public long nextServerMsgId(int category, int domain, long subjectId) {
        return MessageDbManager.getMessageDao().findMaxSeq(category, domain, subjectId) + 1;
    }
}
