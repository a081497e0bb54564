/*
 * Pins or unpins a conversation. It loads the stored row through ConversationStore, sets
 * topMessageFlag to 1 or 0, and writes the row back with updateConversation. The callback reports
 * failure when no row exists.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.ConversationVo;
import com.quavivik.ralnotor.model.business.MessageVo;

/**
 * Pins a conversation to the top of the message list or unpins it (its topMessageFlag, kept in
 * the conversation store).
 */
public class ConversationTopService {
    private static final ConversationTopService INSTANCE = new ConversationTopService();

    public static ConversationTopService getInstance() {
        return INSTANCE;
    }

    public void setTop(MessageVo.CATEGORY category, long subjectId, ResultCallback<Boolean> callback) {
        saveFlag(category, subjectId, 1, callback);
    }

    public void cancelTop(MessageVo.CATEGORY category, long subjectId, ResultCallback<Boolean> callback) {
        saveFlag(category, subjectId, 0, callback);
    }

    private void saveFlag(MessageVo.CATEGORY category, long subjectId, int flag, ResultCallback<Boolean> callback) {
        ConversationStore store = ConversationStore.getInstance();
        // Group chats are looked up in the Group domain; every other category, Study included,
        // uses the User domain.
        int domain = category == MessageVo.CATEGORY.GroupChat ? MessageVo.DOMAIN.Group.getValue() : MessageVo.DOMAIN.User.getValue();
        ConversationVo vo = store.getConversation(category.getValue(), domain, subjectId);
        if (vo == null) {
            // No stored conversation means failure with code -1 and no message, and nothing is
            // written.
            callback.onFailure(-1, null);
            return;
        }
        vo.setTopMessageFlag(flag);
        store.updateConversation(vo);
        callback.onSuccess(true);
    }
}
