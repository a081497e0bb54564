package app.proto;

import com.quavivik.ralnotor.model.business.MessageVo;

import java.util.Collections;
import java.util.List;

/**
 * ChatMessageStore over the current user's MessageDao (MessageDbManager.getMessageDao()).
 */
public class ChatMessageStoreImpl implements ChatMessageStore {

    private static ChatMessageStoreImpl instance;
    private static byte[] LOCK = new byte[0];

    private ChatMessageStoreImpl() {
    }

    public static ChatMessageStore getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ChatMessageStoreImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Up to count messages before the cursor (serverMsgId, subSn), newest first.
     */
    @Override
    public List<MessageVo> queryMessages(int category, int domain, long subjectId, int count, long serverMsgId, int subSn) {
        return MessageDbManager.getMessageDao().queryRange(category, domain, subjectId, count, serverMsgId, subSn);
    }

    @Override
    public List<MessageVo> insertMessages(List<MessageVo> messages) {
        return MessageDbManager.getMessageDao().saveList(messages);
    }

    /**
     * Updates the stored row with the same key or inserts a new one; the returned message carries
     * its local id.
     */
    @Override
    public MessageVo saveMessage(MessageVo message) {
        return MessageDbManager.getMessageDao().save(message);
    }

    @Override
    public MessageVo updateMessage(MessageVo message) {
        MessageDbManager.getMessageDao().update(message);
        return message;
    }

    @Override
    public void updateSendStatus(MessageVo.SENDSTATUS status, int id) {
        MessageDbManager.getMessageDao().updateSendStatus(status, id);
    }

    @Override
    public void markRead(List<MessageVo> messages) {
        MessageDbManager.getMessageDao().updateReadStatusAll(messages, MessageVo.READSTATUS.Read);
    }

    @Override
    public void markAllRead(int category, int domain, long subjectId, MessageVo.READSTATUS status) {
        MessageDbManager.getMessageDao().updateReadStatus(category, domain, subjectId, status);
    }

    @Override
    public boolean deleteMessage(MessageVo message) {
        return MessageDbManager.getMessageDao().deleteAll(Collections.singletonList(message));
    }
}
