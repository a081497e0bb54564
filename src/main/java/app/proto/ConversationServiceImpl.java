package app.proto;

import com.quavivik.ralnotor.model.business.ConversationVo;
import com.quavivik.ralnotor.model.business.MessageVo;

import java.util.Collections;

/**
 * ConversationService over the current user's ConversationDao
 * (MessageDbManager.getInstallService()).
 */
public class ConversationServiceImpl implements ConversationService {

    private static ConversationServiceImpl instance;
    private static byte[] LOCK = new byte[0];

    private ConversationServiceImpl() {
    }

    public static ConversationService getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ConversationServiceImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the conversation's status (1 once the user has opened it).
     */
    @Override
    public void enterConversation(int subjectId, int category, int domain, int status) {
        MessageDbManager.getInstallService().updateFlags(subjectId, category, domain, status);
    }

    @Override
    public void clearUnreadCount(int category, int domain, long subjectId) {
        MessageDbManager.getInstallService().updateUnread(category, subjectId, domain, 0);
    }

    @Override
    public ConversationVo getConversation(int category, long subjectId, int domain) {
        return NameFormatter.toConversationVo(MessageDbManager.getInstallService().find(category, subjectId, domain));
    }

    /**
     * Saves over the stored conversation with the same key; its message indexes only move forward.
     */
    @Override
    public void updateConversation(ConversationVo conversation) {
        MessageDbManager.getInstallService().saveAll(Collections.singletonList(NameFormatter.toConversationModel(conversation)));
    }

    /**
     * Moves the conversation's read index up to this message's server id.
     */
    @Override
    public void updateLastMessage(MessageVo message) {
        ConversationVo conversation = getConversation(message.getCategory().getValue(), message.getSubjectId(),
                message.getSubjectDomain().getValue());
        if (conversation == null || conversation.getReadMsgIdIndex() >= message.getServerMsgId()) {
            return;
        }
        conversation.setReadMsgIdIndex((int) message.getServerMsgId());
        updateConversation(conversation);
    }
}
