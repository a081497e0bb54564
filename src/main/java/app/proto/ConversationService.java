package app.proto;

import com.quavivik.ralnotor.model.business.ConversationVo;
import com.quavivik.ralnotor.model.business.MessageVo;

/**
 * The stored conversations (one per category, subject id and domain) as the chat views use them.
 */
public interface ConversationService {

    void enterConversation(int subjectId, int category, int domain, int status);

    void clearUnreadCount(int category, int domain, long subjectId);

    ConversationVo getConversation(int category, long subjectId, int domain);

    void updateConversation(ConversationVo conversation);

    void updateLastMessage(MessageVo message);
}
