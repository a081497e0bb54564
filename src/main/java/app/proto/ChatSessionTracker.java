package app.proto;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server message ids already taken in per group chat, so a group message that comes back both
 * as the send reply and as a push is shown once. Opening a chat starts its record afresh, leaving
 * it drops the record.
 */
public class ChatSessionTracker {

    public static final ChatSessionTracker instance = new ChatSessionTracker();

    private final Map<Long, Set<Long>> receivedIds = new ConcurrentHashMap<>();

    private ChatSessionTracker() {
    }

    public void enterSession(long subjectId) {
        receivedIds.put(subjectId, Collections.synchronizedSet(new HashSet<Long>()));
    }

    public void leaveSession(long subjectId) {
        receivedIds.remove(subjectId);
    }

    public boolean isDuplicate(long groupId, long serverMsgId) {
        Set<Long> ids = receivedIds.get(groupId);
        return ids != null && ids.contains(serverMsgId);
    }

    public void markReceived(long groupId, long serverMsgId) {
        Set<Long> ids = receivedIds.get(groupId);
        if (ids == null) {
            ids = Collections.synchronizedSet(new HashSet<Long>());
            receivedIds.put(groupId, ids);
        }
        ids.add(serverMsgId);
    }
}
