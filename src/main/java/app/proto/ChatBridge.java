package app.proto;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the rating module reports about a course while it is rated: the course status keys sent
 * after the rating dialog ("live", "hang", "recorded") and each content's stick state.
 */
public class ChatBridge {
    private static final ChatBridge INSTANCE = new ChatBridge();

    private final Map<String, String> statuses = new ConcurrentHashMap<>();
    private final Map<String, Boolean> stickStates = new ConcurrentHashMap<>();

    public static ChatBridge getInstance() {
        return INSTANCE;
    }

    public void sendStatus(String status, String extra) {
        statuses.put(status, extra);
    }

    public void openConversation(String contentId, boolean stick) {
        stickStates.put(contentId, stick);
    }
}
