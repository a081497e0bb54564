package app.proto;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Follows the chat sessions: the open chat (entered and left by the chat screen, kept on
 * ChatStateService) and, per group, the newest server message id received, so a pushed message
 * that was already received (or sent by us) is dropped.
 */
public class ChatSessionTracker {
    public static final ChatSessionTracker INSTANCE = new ChatSessionTracker();

    private final Map<Long, Long> receivedIds = new ConcurrentHashMap<>();

    public void enterSession(long subjectId) {
        ChatStateService.getInstance().setCurrentSubject(subjectId);
        ChatStateService.getInstance().setActive(true);
    }

    public void leaveSession(long subjectId) {
        if (ChatStateService.getInstance().getCurrentSubjectId() == subjectId) {
            ChatStateService.getInstance().setActive(false);
        }
    }

    public boolean isDuplicate(long groupId, long serverMsgId) {
        Long last = receivedIds.get(groupId);
        return last != null && serverMsgId <= last;
    }

    public void markReceived(long groupId, long serverMsgId) {
        Long last = receivedIds.get(groupId);
        if (last == null || serverMsgId > last) {
            receivedIds.put(groupId, serverMsgId);
        }
    }
}
